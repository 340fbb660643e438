package app.notifications

import notificationsettings.NotificationStatus

interface NotificationSettingsSource {

  /**
   * Unlike the update source, fetch has no Error result to return.
   */
  suspend fun fetch(): Data

  data class Data(
    val availableNotificationChannelTypes: List<Any>,
    val enabledNotificationChannelTypes: List<Any>,
    val emailStatus: NotificationStatus,
  )
}
