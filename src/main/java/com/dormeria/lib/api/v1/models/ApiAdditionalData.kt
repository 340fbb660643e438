/*
 * A Moshi model holding two nullable marketing channel flags under snake_case JSON keys. A key
 * that is absent or null leaves its property null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("Use the new AdditionalDataProfile resource (https://docs.example/hc/articles/17927293270033)")
data class ApiAdditionalData(
    @Json(name = "marketing_automation_push_channel_enabled")
    val marketingAutomationPushChannelEnabled: Boolean?,
    @Json(name = "marketing_automation_message_center_channel_enabled")
    val marketingAutomationMessageCenterChannelEnabled: Boolean?,
)
