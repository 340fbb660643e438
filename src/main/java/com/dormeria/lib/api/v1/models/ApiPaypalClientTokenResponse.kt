/*
 * Data model for a response carrying one required client_token string, marked deprecated.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("This model is deprecated")
@JsonClass(generateAdapter = true)
data class ApiPaypalClientTokenResponse(
    @Json(name = "client_token")
    val clientToken: String,
)
