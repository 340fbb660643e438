package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A consequence of cancelling that the passenger is shown; only enabled ones are offered.
 */
@JsonClass(generateAdapter = true)
data class ApiCancellationStatement(
    val id: String,
    val text: String,
    val enabled: Boolean
)
