package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A map area between its south-west and north-east corners.
 */
@JsonClass(generateAdapter = true)
data class ApiBoundingBox(
    @Json(name = "south_west") val southWest: ApiPoint,
    @Json(name = "north_east") val northEast: ApiPoint
)
