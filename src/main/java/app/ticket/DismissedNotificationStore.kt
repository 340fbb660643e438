/*
 * Keeps dismissed notification IDs in a persisted set, and adding an ID already present changes
 * nothing.
 */
package app.ticket

import app.prefs.PersistedValue

class DismissedNotificationStore(private val persistedValue: PersistedValue<Set<String>>) :
    DismissedNotifications {
    override fun get(): Set<String> = persistedValue.value
    override fun dismiss(notification: String) {
        persistedValue.value = get() + notification
    }
}
