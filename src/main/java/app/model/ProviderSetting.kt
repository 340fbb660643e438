package app.model

import app.notifications.ProviderSettingMapper
import app.payment10.ContactChannel
import channel.NotificationChannelType

/** The channel the settings screen shows for this contact channel of the API. */
fun ContactChannel.toProviderSetting(): NotificationChannelType = ProviderSettingMapper.map(this)
