/*
 * Phone verification response: the echoed phone number, plus an optional captcha and an optional
 * client challenge. Each of these nested types is a separate JSON object with its own snake_case
 * key mapping.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiPhoneVerificationResponse(
    @Json(name = "phone_number") val phoneNumber: String,
    val captcha: Captcha?,
    @Json(name = "client_challenge") val clientChallenge: ClientChallenge?,
) {
    @Deprecated("")
    @JsonClass(generateAdapter = true)
    data class Captcha(
        val id: String,
        @Json(name = "image_url") val imageUrl: String?,
        @Json(name = "question_prompt") val questionPrompt: String?,
    )

    @Deprecated("")
    @JsonClass(generateAdapter = true)
    data class ClientChallenge(val id: String, val challenge: String)
}
