/*
 * Request body pairing a required phone number, sent as phone_number, with a required code.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("Deprecated.")
public data class ApiRequestTokenRequest(@Json(name = "phone_number") val phoneNumber: String, val code: String)
