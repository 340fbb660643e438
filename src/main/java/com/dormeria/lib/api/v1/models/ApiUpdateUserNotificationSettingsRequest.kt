/*
 * Request body that updates notification settings with a name and a ContactChannel list,
 * serialized by a generated Moshi adapter.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ContactChannel
import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
data class ApiUpdateUserNotificationSettingsRequest(val name: String, val channels: List<ContactChannel>)
