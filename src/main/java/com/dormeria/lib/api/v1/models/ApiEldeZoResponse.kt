/*
 * Holds a ride series decoded from JSON: the base ride id, the further dates, the rides and the
 * outcome records. Among the timestamps only createdAt and processingFinishedAt may be null, so a
 * series without a finish time still reads.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.LocalDate

/**
 * A ride series: the rides made from a base ride on further dates, and how each date went.
 */
@JsonClass(generateAdapter = true)
data class ApiEldeZoResponse(
    val id: String,
    @Json(name = "created_at") val createdAt: Instant?,
    @Json(name = "updated_at") val updatedAt: Instant,
    @Json(name = "base_ride_id") val baseRideId: String,
    @Json(name = "additional_dates") val additionalDates: List<LocalDate>,
    @Json(name = "processing_finished_at") val processingFinishedAt: Instant?,
    val rides: List<ApiRideResponse>,
    val results: List<Result>
) {

    /**
     * Per-date outcome: ride creation and booking each carry a nullable success flag and error
     * code, alongside the required processed flag and date.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        val processed: Boolean,
        @Json(name = "ride_date") val rideDate: LocalDate,
        @Json(name = "ride_id") val rideId: String?,
        @Json(name = "ride_create_success") val rideCreateSuccess: Boolean?,
        @Json(name = "ride_create_error_code") val rideCreateErrorCode: String?,
        @Json(name = "booking_success") val bookingSuccess: Boolean?,
        @Json(name = "booking_error_code") val bookingErrorCode: String?
    )
}
