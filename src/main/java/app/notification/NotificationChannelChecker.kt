package app.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Android implementation of NotificationChecker that uses NotificationManagerCompat
 * @param context Android context used to access system notification services
 */
class NotificationChannelChecker(context: Context) : NotificationChecker {

    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * App-level switch only; single channels are checked through isChannelEnabled.
     */
    override fun areNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

    /**
     * Checks if the fallback notification channel is enabled
     * A channel that doesn't exist counts as enabled
     */
    override fun hasFallbackChannel(): Boolean {
        return isChannelEnabled("fcm_fallback_notification_channel")
    }

    override fun isChannelEnabled(channelId: String): Boolean {
        val channel = notificationManager.notificationChannels.firstOrNull { it.id == channelId }
        // Only an existing channel with importance IMPORTANCE_NONE reports false; any other
        // importance, or no channel with this id, reports true.
        return channel == null || channel.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }
}
