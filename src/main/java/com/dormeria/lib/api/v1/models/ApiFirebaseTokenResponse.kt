/*
 * Holds a jwt and an encryptionKey, the latter read from the JSON key encryption_key.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiFirebaseTokenResponse(
		val jwt: String,
		@Json(name = "encryption_key") val encryptionKey: String
)
