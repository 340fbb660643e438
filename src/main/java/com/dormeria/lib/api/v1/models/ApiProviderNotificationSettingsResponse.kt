/*
 * Holds one provider notification setting: its id, type, name and contact channels.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ContactChannel
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiProviderNotificationSettingsResponse(
    val id: String,
    val type: String,
    val name: String,
    val channels: List<ContactChannel>
)
