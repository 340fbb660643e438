/*
 * Deprecated rating request in which only ride_version is required. The seven rating scores and
 * the comment are all nullable. The rating fields map to snake_case JSON keys, while comment keeps
 * its own name.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
public data class ApiRatingRequest(
  @Json(name = "ride_version")
  public val rideVersion: Int,
  @Json(name = "ride_rating")
  public val rideRating: Int?,
  @Json(name = "waiting_time_rating")
  public val waitingTimeRating: Int?,
  @Json(name = "punctuality_rating")
  public val punctualityRating: Int?,
  @Json(name = "driver_rating")
  public val driverRating: Int?,
  @Json(name = "vehicle_rating")
  public val vehicleRating: Int?,
  @Json(name = "service_rating")
  public val serviceRating: Int?,
  @Json(name = "vehicle_cleanliness_rating")
  public val vehicleCleanlinessRating: Int?,
  public val comment: String?,
)
