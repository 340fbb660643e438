/*
 * Response holding four required strings: id, type, token and userId, the last read from user_id.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("Deprecated.")
public data class ApiRequestTokenResponse(
    val id: String,
    val type: String,
    val token: String,
    @Json(name = "user_id") val userId: String
)
