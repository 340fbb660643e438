package app.booking.model2

import app.ticket.Notification
import text.ref.ErrorMessage

/** The messages as notifications of [type], each under its own id, none dismissable by a secondary action. */
fun List<ErrorMessage>.toNotifications(type: Notification.NotificationType): List<Notification> =
    map { message ->
        Notification(
            id = java.util.UUID.randomUUID().toString(),
            type = type,
            title = ErrorMessage.EMPTY,
            message = message,
            isRecurring = false,
            secondaryAction = null,
        )
    }
