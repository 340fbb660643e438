/*
 * Request body with a required phone number, sent as phone_number, and a required code.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
data class ApiUpdatePhoneNumberRequest(
        @Json(name = "phone_number") val phoneNumber: String,
        val code: String,
)
