/*
 * Holds a user update body in which only version is required; every other field is nullable, and
 * @Json maps snake_case JSON keys, such as analytics_tracking to tracking.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(message = "Deprecated")
@JsonClass(generateAdapter = true)
data class ApiUpdateUserRequest(
    val version: Int,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    val email: ApiEmail?,
    @Json(name = "terms_accepted") val termsAccepted: Boolean?,
    @Json(name = "analytics_tracking") val tracking: Boolean?,
    @Json(name = "additional_data") val additionalData: ApiAdditionalData?
)
