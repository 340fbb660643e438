/*
 * Describes a point with a required lat and lng, optional address parts, timing, walking and
 * station data, and a required list of display times, mapped from snake_case JSON keys through
 * @Json. As a HasAddress, it returns an ApiAddress built from its seven address parts in a fixed
 * order, leaving out type, time and the other fields.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.HasAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * With generateAdapter = true, Moshi generates a JSON adapter for this class. Because lat, lng and
 * displayTimes are non-null without defaults, JSON that lacks any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiLocation(
		val lat: Double,
		val lng: Double,
		@Json(name = "location_name")
		val locationName: String?,
		@Json(name = "street_name")
		val streetName: String?,
		@Json(name = "street_number")
		val streetNumber: String?,
		@Json(name = "postal_code")
		val postalCode: String?,
		val city: String?,
		val county: String?,
		val country: String?,
		val type: String?,
		val time: Instant?,
		@Json(name = "waypoint_type")
		val waypointType: String?,
		@Json(name = "station_id")
		val stationId: String?,
		@Json(name = "walking_duration")
		val walkingDuration: Long?,
		@Json(name = "walking_track")
		val walkingTrack: ApiTrack?,
		@Json(name = "station")
		val station: ApiStationResponse?,
		@Json(name = "display_times")
		val displayTimes: List<Instant>
) : HasAddress {
	// Missing address parts become empty strings
	override fun getAddress(): ApiAddress = ApiAddress(locationName ?: "",
			streetName ?: "",
			streetNumber ?: "",
			postalCode ?: "",
			city ?: "",
			county ?: "",
			country ?: "")
}
