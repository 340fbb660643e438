/*
 * Holds an area record: identifying strings, styling values such as colors, opacities, stroke
 * weight and z index, legend text and a nested ApiArea, with snake_case JSON names given by @Json.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with PassengerApiAreaJsonAdapter; only id, legendTitle
 * and legendDescription may be null or absent in JSON.
 */
@JsonClass(generateAdapter = true)
@Deprecated("This is tied to the Passenger API, which is going away. So don't write new code that uses this")
public data class PassengerApiArea(
    val type: String,
    val id: String?,
    val name: String,
    val slug: String,
    @Json(name = "area_type")
    val areaType: String,
    val color: String,
    val opacity: Float,
    @Json(name = "stroke_weight")
    val strokeWeight: Int,
    @Json(name = "fill_color")
    val fillColor: String,
    @Json(name = "fill_opacity")
    val fillOpacity: Float,
    val invert: Boolean,
    @Json(name = "z_index")
    val zIndex: Int,
    @Json(name = "legend_index")
    val legendIndex: Int,
    @Json(name = "legend_title")
    val legendTitle: String?,
    @Json(name = "legend_description")
    val legendDescription: String?,
    val area: ApiArea
)
