package app.location

/** The location permission's action under the name that ride creation's features import. */
typealias GetLocationPermissionAction = location.permission.GetLocationPermissionAction
