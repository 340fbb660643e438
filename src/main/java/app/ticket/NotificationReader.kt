package app.ticket

import Hh.b_2

/**
 * Read side; collectors observe the latest notification list.
 */
interface NotificationReader {
    val subject: b_2<List<Notification>>
}
