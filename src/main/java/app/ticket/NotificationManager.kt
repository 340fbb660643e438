/*
 * One relay serves both writing and reading, and publish wraps a single notification in a list.
 * PublishRelay delivers each list only to current subscribers, with no replay.
 */
package app.ticket

import com.jakewharton.rxrelay3.PublishRelay

class NotificationManager : NotificationWriter, NotificationReader {
    private val actionRelay: PublishRelay<List<Notification>> = PublishRelay.create()

    override val subject: PublishRelay<List<Notification>>
        get() = actionRelay

    override fun publishAll(notification: List<Notification>) = subject.accept(notification)

    override fun publish(notification: Notification) = publishAll(listOf(notification))
}
