package notificationmodels

import channel.NotificationChannelType

/** The channels (e-mail, SMS) the user wants ride updates on; every kind of notification gets them. */
data class NotificationSettingsUpdate(val channels: List<NotificationChannelType>)
