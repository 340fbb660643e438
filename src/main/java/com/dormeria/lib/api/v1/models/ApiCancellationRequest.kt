package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Cancels a ride at the version the passenger saw, with the consequence they accepted.
 */
@JsonClass(generateAdapter = true)
data class ApiCancellationRequest(
    @Json(name = "version") val expectedCurrentVersionNumber: Int,
    @Json(name = "request_type") val requestType: String?,
    @Json(name = "consequence_id") val consequenceId: String?
)
