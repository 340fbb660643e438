package analytics.properties

import userproperties.UserProperty

/** The user property that records whether the app may read the device location. */
sealed class LocationPermission(override val value: String) : UserProperty {
    override val name: String get() = "location_permission"
}

object LocationPermissionGranted : LocationPermission("granted")

object LocationPermissionDenied : LocationPermission("denied")
