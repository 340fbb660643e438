/*
 * Pairs a string slug with a value of any type, read and written through Moshi.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@Deprecated("ApiOption is deprecated.")
@JsonClass(generateAdapter = true)
data class ApiOption(
    val slug: String,
    val value: Any
)
