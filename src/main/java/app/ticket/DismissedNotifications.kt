/*
 * Reads the set of dismissed notification IDs and adds new ones.
 */
package app.ticket

interface DismissedNotifications {
    fun get(): Set<String>
    fun dismiss(notification: String)
}
