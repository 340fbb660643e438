package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A point on the map.
 */
@JsonClass(generateAdapter = true)
data class ApiPoint(
    val lat: Double,
    val lng: Double
)
