package app.ticket

import Hh.b_2

class NotificationManager : NotificationWriter, NotificationReader {
    /**
     * One relay backs both the writer and the reader, so published lists reach every subscriber.
     */
    private val actionRelay: b_2<List<Notification>> = b_2.E0()

    override val subject: b_2<List<Notification>>
        get() = actionRelay

    /**
     * Each call emits the whole list as one value rather than appending to earlier ones.
     */
    override fun publishAll(notification: List<Notification>) = subject.f(notification)

    override fun publish(notification: Notification) = publishAll(listOf(notification))
}
