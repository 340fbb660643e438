/*
 * Only Present carries a point, while the two objects report null. PermissionDenied sits outside
 * LocationResult2, so code typed to LocationResult2 never receives a denied permission.
 */
package app.booking.model2

import geo.GeoPoint

/**
 * Models the result of obtaining a location.
 */
sealed interface UserLocation {

    val point: GeoPoint?

    sealed interface LocationResult2 : UserLocation

    data object Absent : LocationResult2 {
        override val point: Nothing? = null
    }

    data object PermissionDenied : UserLocation {
        override val point: Nothing? = null
    }

    data class Present(
        override val point: GeoPoint
    ) : LocationResult2
}
