/*
 * Gives subscribers the relay that carries each published notification list.
 */
package app.ticket

import com.jakewharton.rxrelay3.PublishRelay

interface NotificationReader {
    val subject: PublishRelay<List<Notification>>
}
