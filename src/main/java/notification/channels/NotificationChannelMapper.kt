/*
 * Turns channel types into display rows, each with a title and an optional hint. For email, the
 * hint depends on the verification status.
 */
package notification.channels

import channel.NotificationChannelType
import channeltext.ChannelErrorKey
import notification.channels.ChannelSettingsState.Ready.ChannelType
import notificationstatus.NotificationStatus
import text.ref.ErrorMessage

fun buildChannelItems(
    availableChannelTypes: List<NotificationChannelType>,
    selectedChannelTypes: List<NotificationChannelType>,
    emailStatus: NotificationStatus,
): List<ChannelType> {
    // Row order follows availableChannelTypes; selected types absent from it are dropped, e.g.
    // available [EMAIL, SMS] with selected [SMS] gives EMAIL unchecked, SMS checked.
    return availableChannelTypes.map { type ->
        val isChecked = selectedChannelTypes.contains(type)
        type.toChannelType(isChecked, emailStatus)
    }
}

fun NotificationChannelType.toChannelType(
    isChecked: Boolean,
    emailStatus: NotificationStatus,
): ChannelType = ChannelType(
    type = this,
    title = title,
    isChecked = isChecked,
    privateHint = privateHint(emailStatus),
)

private val NotificationChannelType.title: ErrorMessage
    get() = when (this) {
        NotificationChannelType.EMAIL -> ErrorMessage.fromResource(ChannelErrorKey.CHANNEL_EMAIL_TITLE)
        NotificationChannelType.SMS -> ErrorMessage.fromResource(ChannelErrorKey.CHANNEL_SMS_TITLE)
        NotificationChannelType.UNSUPPORTED -> ErrorMessage.fromResource(ChannelErrorKey.CHANNEL_UNSUPPORTED_TITLE)
    }

/**
 * Only EMAIL can carry a hint; it is stored even when unchecked, but the hint getter hides it
 * then.
 */
private fun NotificationChannelType.privateHint(emailStatus: NotificationStatus): ErrorMessage? = when (this) {
    NotificationChannelType.EMAIL -> resolveEmailPrivateHint(emailStatus)
    NotificationChannelType.SMS -> null
    NotificationChannelType.UNSUPPORTED -> null
}

private fun resolveEmailPrivateHint(emailStatus: NotificationStatus): ErrorMessage? {
    return when (emailStatus) {
        // An Unknown status gives no hint, so nothing is shown.
        NotificationStatus.Unknown -> null
        NotificationStatus.Unverified -> ErrorMessage.fromResource(ChannelErrorKey.CHANNEL_EMAIL_UNVERIFIED_HINT)
        NotificationStatus.Verified -> ErrorMessage.fromResource(ChannelErrorKey.CHANNEL_EMAIL_VERIFIED_HINT)
    }
}
