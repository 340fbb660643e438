/*
 * JSON model of a driver with a required connected vehicle id string and an optional display name.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiDriver(
    @Json(name = "connected_vehicle_id") val connectedVehicleId: String,
    @Json(name = "display_name") val displayName: String?,
)
