package permission

/** Whether the app holds the location permission (location.permission.GetLocationPermissionAction). */
typealias GetLocationPermissionAction = location.permission.GetLocationPermissionAction
