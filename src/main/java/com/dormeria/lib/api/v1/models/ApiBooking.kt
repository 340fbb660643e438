/*
 * Deprecated booking model whose single required field comes from the JSON key
 * "verification_code".
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiBooking(
    @Json(name = "verification_code")
    val verificationCode: String
)
