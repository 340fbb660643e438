package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Registers the device's push token.
 */
@JsonClass(generateAdapter = true)
data class ApiDeviceRequest(
    val token: String
)
