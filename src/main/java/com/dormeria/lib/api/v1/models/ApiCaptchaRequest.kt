package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The passenger's answer to a captcha.
 */
@JsonClass(generateAdapter = true)
data class ApiCaptchaRequest(
    val solution: String
)
