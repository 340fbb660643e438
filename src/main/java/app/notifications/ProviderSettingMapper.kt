package app.notifications

import app.payment10.ContactChannel
import channel.NotificationChannelType

/** Maps a contact channel of the API to the channel the settings screen shows. */
object ProviderSettingMapper {
    fun map(channel: ContactChannel): NotificationChannelType = when (channel) {
        ContactChannel.SMS -> NotificationChannelType.SMS
        ContactChannel.EMAIL -> NotificationChannelType.EMAIL
        ContactChannel.UNSUPPORTED -> NotificationChannelType.UNSUPPORTED
    }
}
