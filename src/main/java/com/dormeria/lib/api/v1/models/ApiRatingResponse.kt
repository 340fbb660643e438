/*
 * Holds one rating record from JSON: a required string id and six optional integer scores, each
 * mapped from a snake_case key and null when absent or null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiRatingResponse(
    val id: String,
    @Json(name = "ride_rating") val rideRating: Int?,
    @Json(name = "waiting_time_rating") val waitingTimeRating: Int?,
    @Json(name = "punctuality_rating") val punctualityRating: Int?,
    @Json(name = "driver_rating") val driverRating: Int?,
    @Json(name = "vehicle_rating") val vehicleRating: Int?,
    @Json(name = "service_rating") val serviceRating: Int?
)
