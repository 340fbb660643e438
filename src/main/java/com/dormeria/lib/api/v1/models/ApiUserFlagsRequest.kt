/*
 * Carries a versioned set of three optional user flags; @Json maps each snake_case key to its
 * property, and only version must be present.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(message = "Deprecated")
data class ApiUserFlagsRequest(
    val version: Int,
    @Json(name = "terms_accepted") val termsAccepted: Boolean?,
    @Json(name = "minimum_age_confirmed") val minimumAgeConfirmed: Boolean?,
    @Json(name = "analytics_tracking") val analyticsTracking: Boolean?
)
