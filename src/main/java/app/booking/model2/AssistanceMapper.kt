package app.booking.model2

import app.ticket.Notification as Notification2
import text.ref.ErrorMessage
import java.util.UUID

fun Assistance.toNotification(notificationType: Notification2.NotificationType): Notification2 {
    // A random id per call, so mapping the same assistance twice gives notifications with
    // different ids.
    val notificationId = UUID.randomUUID().toString()
    val title: ErrorMessage = ErrorMessage.fromText(this.title)
    val text: ErrorMessage = ErrorMessage.fromText(this.text)
    // The open-URL action is attached only when url is non-null.
    val secondaryAction = url?.let { url ->
        Notification2.SecondaryAction.OpenUrl(url)
    }
    // Assistance notifications are never dismissable.
    return Notification2(
        id = notificationId,
        type = notificationType,
        title = title,
        message = text,
        isRecurring = true,
        secondaryAction = secondaryAction
    )
}

/**
 * You need to be 100% certain that each assistance in the list has the same type of notification type.
 * If you have multiple notification types that need to be assigned, you need to call [toNotifications]
 * separately for a list of assistances with that type.
 */
fun List<Assistance>.toNotifications(notificationType: Notification2.NotificationType): List<Notification2> {
    // Each element gets a new random id; an empty list maps to an empty list.
    return map { it.toNotification(notificationType) }
}
