/*
 * Holds an optional URL, which is null when the response carries none.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiSelvaTecUrlResponse(
    val url: String?
)
