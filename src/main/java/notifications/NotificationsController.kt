package notifications

import app.ticket.Notification
import io.reactivex.rxjava3.core.Observable

/**
 * The app-wide notices (service incidents and the like): the one to show now, a refresh from the
 * sources and the user's dismissal of one.
 */
interface NotificationsController {
    val state: Observable<Notification>

    fun refreshNotifications()

    fun dismissNotification(notification: Notification)
}
