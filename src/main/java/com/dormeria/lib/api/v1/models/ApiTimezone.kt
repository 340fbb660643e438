package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

/**
 * A time zone as the backend sends it: an object with its IANA id.
 */
@JsonClass(generateAdapter = true)
data class ApiTimezone(val id: String)
