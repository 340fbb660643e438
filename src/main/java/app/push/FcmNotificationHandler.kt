/*
 * Shows an incoming push message's notification body as a local notification on a single fallback
 * channel. onMessageReceived checks three things in order: that notifications are enabled, that
 * the channel is not blocked, and that the body is not null. If any check fails, it logs and
 * returns without showing anything. Only after all three pass is the channel created, if it is
 * missing, and the notification posted.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.messaging.MessagingListener
import app.theme.ColorRes
import resources2.IconType
import com.google.firebase.messaging.R
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import logging.LogLevel
import logging.Logger

private const val FALLBACK_NOTIFICATION_CHANNEL_ID = "fcm_fallback_notification_channel"

class FcmNotificationHandler(
    private val context: Context
) : MessagingListener {
    /**
     * Adds nothing to the inherited token handling, and the token is not stored here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.info(
                    this,
                    "Notifications are disabled and/or we don't have permission to send notifications"
                )
            }
            return
        }

        // Runs before the channel is created, so on the first message the channel does not exist
        // yet and this check passes.
        if (!this.isFallbackChannelEnabled(notificationManager)) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.info(this, "Global notifications are enabled, but channel is disabled")
            }
            return
        }

        val body = message.notification?.body
        // Only the notification payload's body is used, so a message that carries only data has no
        // notification and is dropped here.
        if (body == null) {
            if (Logger.isLoggable(LogLevel.WARN)) {
                Logger.warn(
                    this,
                    "Notification data 'body' is null. In case the app is in foreground and this message was send by our backend, this is an error.",
                    null
                )
            }
            return
        }

        // The channel is created before posting because, on Android 8 and later, a notification
        // posted to a channel that does not exist is not shown.
        this.createFallbackChannel(notificationManager)
        this.showNotification(notificationManager, body)
    }

    private fun isFallbackChannelEnabled(notificationManager: NotificationManagerCompat): Boolean {
        val importance = notificationManager.getNotificationChannel(FALLBACK_NOTIFICATION_CHANNEL_ID)
        // A missing channel counts as enabled; only a channel the user has set to IMPORTANCE_NONE
        // blocks the message.
        return importance == null || importance.importance != NotificationManager.IMPORTANCE_NONE
    }

    private fun createFallbackChannel(notificationManager: NotificationManagerCompat) {
        val notificationChannel = notificationManager.getNotificationChannel(FALLBACK_NOTIFICATION_CHANNEL_ID)
        // An existing channel is left as it is, so the user's settings for it are kept.
        if (notificationChannel != null) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.info(
                    notificationManager,
                    "NotificationChannel with id $FALLBACK_NOTIFICATION_CHANNEL_ID exists already..."
                )
            }
            return
        }

        if (Logger.isLoggable(LogLevel.DEBUG)) {
            Logger.info(
                notificationManager,
                "NotificationChannel with id $FALLBACK_NOTIFICATION_CHANNEL_ID doesn't exist. Create it now..."
            )
        }
        val channelName = context.getString(R.string.fcm_fallback_notification_channel_label)
        // A new channel starts at default importance, and its label comes from the messaging
        // library's string resources.
        val channel =
            NotificationChannel(
                FALLBACK_NOTIFICATION_CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationManager.createNotificationChannel(channel)
    }

    private fun showNotification(
        notificationManager: NotificationManagerCompat,
        body: String
    ) {
        // The whole body goes into both the expanded big-text style and the collapsed content
        // text, and auto-cancel removes the notification when it is tapped.
        val newNotification = NotificationCompat.Builder(
            context,
            FALLBACK_NOTIFICATION_CHANNEL_ID
        )
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(body)
            )
            .setSmallIcon(
                PushResources.notificationIcon
            )
            .setContentText(body)
            .setAutoCancel(true)
            .setColor(
                context.getColor(PushResources.notificationColor)
            )
            .build()

        // A random id lets each message add its own notification instead of replacing the previous
        // one, unless two ids happen to be equal.
        val notificationId = Random.nextInt()
        notificationManager.notify(notificationId, newNotification)
    }

}
