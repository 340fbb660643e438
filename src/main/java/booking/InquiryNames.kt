package booking

import app.ticket.Notification
import text.ref.ErrorMessage
import java.util.UUID

/** The ride-creation state and the inquiry's assistances under the names location2's ride inquiry imports them by. */
typealias MapState = app.booking.model2.MapState

typealias Assistance = app.booking.model2.Assistance

/**
 * The backend's assistances (what it tells the passenger about an inquiry) as notifications of [type]: each its own
 * id, its title and text, and its link as the open-URL action when it has one.
 */
fun List<Assistance>.mapToNotifications(type: Notification.NotificationType): List<Notification> = map { assistance ->
    Notification(
        id = UUID.randomUUID().toString(),
        type = type,
        title = ErrorMessage.fromText(assistance.title),
        message = ErrorMessage.fromText(assistance.text),
        isRecurring = false,
        secondaryAction = assistance.url?.let { Notification.SecondaryAction.OpenUrl(it) },
    )
}
