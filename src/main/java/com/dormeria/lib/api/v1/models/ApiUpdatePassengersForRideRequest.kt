/*
 * Request body that lists passenger selections for a ride, with two integer version fields in
 * snake_case JSON and an optional paypalSecureElement.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
data class ApiUpdatePassengersForRideRequest(
        val passengers: List<ApiPassengerSelectionRequest>,
        @Json(name = "ride_version") val rideVersion: Int,
        @Json(name = "fare_version") val fareVersion: Int,
        @Json(name = "paypal_secure_element") val paypalSecureElement: String?,
)
