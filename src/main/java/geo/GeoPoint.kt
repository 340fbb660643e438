package geo

import java.io.Serializable

/**
 * A point on the earth in degrees (WGS 84), as the backend, the map and the deep links pass it.
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
) : Serializable {
    val lat: Double get() = latitude
    val lng: Double get() = longitude
}
