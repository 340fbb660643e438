/*
 * Holds up to two saved addresses, home and work. Each is either a place referenced by its id or a
 * station with coordinates and optional address parts. Both slots default to null, so an empty
 * instance means nothing is saved.
 */
package com.dormeria.feature.ride.creation.search.repositories

import app.map.viewport.LocationAddress
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedAddresses(
    val home: SavedAddress? = null,
    val work: SavedAddress? = null
) {
    /**
     * Example: SavedAddresses() gives false, and setting only work gives true.
     */
    fun hasAddresses() = home != null || work != null

    /**
     * Each subclass fixes type through its own constructor, so callers never pass it.
     */
    sealed class SavedAddress(val type: SavedAddressType) {
        @JsonClass(generateAdapter = true)
        data class Place(val name: String, val placeId: String) :
            SavedAddress(SavedAddressType.Place)

        @JsonClass(generateAdapter = true)
        data class Station(val name: String, val location: Location) :
            SavedAddress(SavedAddressType.Station) {

            @JsonClass(generateAdapter = true)
            data class Location(
                val latitude: Double,
                val longitude: Double,
                val locationName: String,
                val streetName: String? = null,
                val streetNumber: String? = null,
                val postalCode: String? = null,
                val city: String? = null,
                val county: String? = null,
                val country: String? = null,
                val stationId: String? = null
            ) {
                /**
                 * Copies a detailed address field by field, taking latitude and longitude from its
                 * point.
                 */
                constructor(station: LocationAddress.DetailedAddress) : this(
                    latitude = station.point.latitude,
                    longitude = station.point.longitude,
                    locationName = station.locationName,
                    streetName = station.streetName,
                    streetNumber = station.streetNumber,
                    postalCode = station.postalCode,
                    city = station.city,
                    county = station.county,
                    country = station.country,
                    stationId = station.stationId
                )
            }
        }

        enum class SavedAddressType {
            Place,
            Station
        }
    }
}
