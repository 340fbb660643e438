/*
 * Models a map location either as a bare coordinate or as a named place with optional address
 * parts, both exposing the same point through the sealed parent.
 */
package app.map.viewport

import geo.GeoPoint
import java.io.Serializable

sealed class LocationAddress {

    abstract val point: GeoPoint

    data class RawAddress(
        override val point: GeoPoint
    ) : LocationAddress()

    data class DetailedAddress(
        override val point: GeoPoint,
        val locationName: String,
        val streetName: String? = null,
        val streetNumber: String? = null,
        val postalCode: String? = null,
        val city: String? = null,
        val county: String? = null,
        val country: String? = null,
        val stationId: String? = null
    ) : LocationAddress(), Serializable
}
