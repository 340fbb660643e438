package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * xmin/ymin and xmax/ymax are opposite corners of the search box; all four default to null,
 * leaving the box unset.
 */
@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiStationsRequest(
  /** The ID of the product for which stations should be returned. */
  @Json(name = "product_id")
  val productId: String,
  /** The search query. */
  val query: String,
  /** Longitude of the 1st corner of the box. */
  val xmin: Float? = null,
  /** Latitude of the 1st corner of the box. */
  val ymin: Float? = null,
  /** Longitude of the opposite corner of the 1st corner of the box. */
  val xmax: Float? = null,
  /** Latitude of the opposite corner of the 1st corner of the box. */
  val ymax: Float? = null,
)
