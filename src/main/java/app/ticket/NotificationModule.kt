/*
 * Wires notification dependencies: one NotificationManager acts as both writer and reader, so
 * published lists reach its relay. Dismissed IDs persist in SharedPreferences under
 * "dismissed_notifications".
 */
package app.ticket

import android.content.SharedPreferences
import app.prefs.PersistedValues

class NotificationModule {
    fun provideWriter(manager: NotificationManager) = manager as NotificationWriter

    fun provideReader(manager: NotificationManager) = manager as NotificationReader

    fun provideDismissedNotifications(sharedPreferences: SharedPreferences) =
        PersistedValues.stringSet(
            sharedPreferences = sharedPreferences,
            key = "dismissed_notifications"
        ).let(::DismissedNotificationStore) as DismissedNotifications
}
