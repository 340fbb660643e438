/*
 * Models a venue read from the backend: its address parts, coordinates as two doubles, its product
 * id and a venue type. Location name, postal code, street name and street number may be null, and
 * every other property must be present.
 */
package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A point of interest of a product shown on the map.
 */
@JsonClass(generateAdapter = true)
data class ApiVenueResponse(
    val id: String,
    val city: String,
    val county: String,
    val country: String,
    @Json(name = "formatted_street") val formattedStreet: String,
    val lat: Double,
    val lng: Double,
    @Json(name = "location_name") val locationName: String?,
    @Json(name = "postal_code") val postalCode: String?,
    @Json(name = "product_id") val productId: String,
    @Json(name = "street_name") val streetName: String?,
    @Json(name = "street_number") val streetNumber: String?,
    @Json(name = "venue_type") val venueType: ApiVenueResponse.VenueType
) {
    /**
     * Read through the FallbackEnum adapter, a venue_type string not listed here becomes OTHER,
     * the same constant the string other maps to, so the two cannot be told apart after reading.
     */
    @FallbackEnum(name = "OTHER")
    enum class VenueType {
        @Json(name = "drugstore")
        DRUGSTORE,
        @Json(name = "coffee")
        COFFEE,
        @Json(name = "winebar")
        WINEBAR,
        @Json(name = "restaurant")
        RESTAURANT,
        @Json(name = "hospital")
        HOSPITAL,
        @Json(name = "grocerystore")
        GROCERYSTORE,
        @Json(name = "hotel")
        HOTEL,
        @Json(name = "station")
        STATION,
        @Json(name = "tram")
        TRAM,
        @Json(name = "bus")
        BUS,
        @Json(name = "train")
        TRAIN,
        @Json(name = "sharing_station")
        SHARING_STATION,
        @Json(name = "other")
        OTHER,
    }
}
