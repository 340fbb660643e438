/*
 * Gives global access to the notification reader, and instance must be assigned before it is read.
 */
package app.ticket

interface NotificationCenter {
    val notificationReader: NotificationReader

    companion object {
        /** Globally accessible instance. */
        lateinit var instance: NotificationCenter
    }
}
