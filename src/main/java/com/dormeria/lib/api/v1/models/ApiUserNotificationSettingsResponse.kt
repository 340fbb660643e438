/*
 * Holds a notification settings response whose four fields are all non-null, with channels as a
 * list of ContactChannel.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ContactChannel
import com.squareup.moshi.JsonClass

@Deprecated("Deprecated")
@JsonClass(generateAdapter = true)
data class ApiUserNotificationSettingsResponse(
    val id: String,
    val type: String,
    val name: String,
    val channels: List<ContactChannel>
)
