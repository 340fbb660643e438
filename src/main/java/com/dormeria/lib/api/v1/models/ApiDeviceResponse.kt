/*
 * JSON response describing a device by a required id and token, both strings.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiDeviceResponse(
    val id: String,
    val token: String,
)
