package app.notification

/**
 * Tells whether the system lets the app post notifications, in general and on one channel.
 */
interface NotificationChecker {
    fun areNotificationsEnabled(): Boolean

    fun hasFallbackChannel(): Boolean

    fun isChannelEnabled(channelId: String): Boolean
}
