/*
 * Request describing a ride inquiry for a product between a required origin and a required
 * destination. Every field of the nested Location is nullable, and its time field is an Instant,
 * which the Moshi instance must be able to adapt.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
@Deprecated("Deprecated.")
public data class ApiRideInquiryRequest(
    @Json(name = "product_id") val productId: String,
    val origin: Location,
    val destination: Location
) {
    @JsonClass(generateAdapter = true)
    @Deprecated("Deprecated.")
    public data class Location(
        val lat: Double?,
        val lng: Double?,
        @Json(name = "location_name") val locationName: String?,
        @Json(name = "street_name") val streetName: String?,
        @Json(name = "street_number") val streetNumber: String?,
        @Json(name = "postal_code") val postalCode: String?,
        val city: String?,
        val county: String?,
        val country: String?,
        val time: Instant?,
        @Json(name = "station_id") val stationId: String?
    )
}
