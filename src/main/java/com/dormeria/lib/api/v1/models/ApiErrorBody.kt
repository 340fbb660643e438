/*
 * JSON error body holding a list of errors, each with a required message string and a required
 * code string.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Omitting apiErrors at construction gives an empty list rather than null.
 */
@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiErrorBody(
    @Json(name = "api_errors") val apiErrors: List<ApiError> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    @Deprecated(DEPRECATION_MESSAGE)
    public data class ApiError(
        val message: String,
        val code: String,
    )
}
