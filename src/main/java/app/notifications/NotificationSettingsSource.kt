/*
 * Contract for loading notification settings: the available and enabled channel types plus the
 * email status, or an ErrorMessage, wrapped in Result2.
 */
package app.notifications

import channel.NotificationChannelType
import notificationstatus.NotificationStatus
import result.Result2
import text.ref.ErrorMessage

interface NotificationSettingsSource {

  suspend fun fetch(): Result2<NotificationSettings, ErrorMessage>

  data class NotificationSettings(
    val availableNotificationChannelTypes: List<NotificationChannelType>,
    val enabledNotificationChannelTypes: List<NotificationChannelType>,
    val emailStatus: NotificationStatus,
  )
}
