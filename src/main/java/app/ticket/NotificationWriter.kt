/*
 * Publishes notifications either one at a time or as a list.
 */
package app.ticket

interface NotificationWriter {
    fun publishAll(notification: List<Notification>)
    fun publish(notification: Notification)
}
