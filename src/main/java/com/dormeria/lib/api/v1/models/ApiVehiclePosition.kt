/*
 * Holds a vehicle's latitude, longitude and optional heading from the deprecated API.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@Deprecated("Deprecated API model")
@JsonClass(generateAdapter = true)
data class ApiVehiclePosition(
    val lat: Double,
    val lng: Double,
    val heading: Float?,
)
