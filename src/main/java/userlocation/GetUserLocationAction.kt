package userlocation

/** The user's position, empty while the location permission is not held (location.permission.LocationFlowProvider). */
typealias GetUserLocationAction = location.permission.LocationFlowSource
