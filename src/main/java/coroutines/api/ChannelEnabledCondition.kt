/*
 * Reports true only when notifications are enabled overall and this channel is enabled too; the
 * channel is checked only if the first check passes.
 */
package coroutines.api

import app.notification.NotificationChecker

class ChannelEnabledCondition(
    private val notificationManager: NotificationChecker,
    private val channelId: String
) : Condition {
    override operator fun invoke(): Boolean {
        return notificationManager.areNotificationsEnabled() && notificationManager.isChannelEnabled(channelId)
    }
}
