package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses ApiPassengerSelectionRequestJsonAdapter for this type; type and options are required,
 * while both names may be null or absent.
 */
@JsonClass(generateAdapter = true)
@Deprecated("")
public data class ApiPassengerSelectionRequest(
  public val type: String,
  public val options: List<ApiOption>,
  @Json(name = "first_name")
  public val firstName: String?,
  @Json(name = "last_name")
  public val lastName: String?,
)
