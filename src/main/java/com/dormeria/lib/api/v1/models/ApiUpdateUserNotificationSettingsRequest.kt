package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

/**
 * Both properties are non-null, so both keys are required when parsed.
 */
@Deprecated(ApiV1Deprecation.message)
@JsonClass(generateAdapter = true)
data class ApiUpdateUserNotificationSettingsRequest(val name: String, val channels: List<ApiNotificationChannel>)
