/*
 * Holds the client secret read from the client_secret JSON key as a required string.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiStripeSetupIntentResponse(
    @Json(name = "client_secret") val clientSecret: String
)
