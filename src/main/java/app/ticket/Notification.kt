package app.ticket

import app.destination.Destination
import text.ref.ErrorMessage

/**
 * A notification to be shown to the user.
 *
 * @param id A unique ID to identify the notification.
 * @param type The type of notification to show.
 * @param title The notification title.
 * @param message The notification message.
 * @param isRecurring Whether the notification is recurring.
 * @param secondaryAction An optional secondary action.
 */
data class Notification(
    val id: String,
    val type: NotificationType,
    val title: ErrorMessage,
    val message: ErrorMessage,
    val isRecurring: Boolean,
    val secondaryAction: SecondaryAction?
) {
    /**
     * Severity or category used to pick how the notification is shown.
     */
    enum class NotificationType {
        INFO,
        MAINTENANCE,
        WARNING,
        ERROR
    }

    /**
     * What the optional extra button does: open an in-app destination or a URL.
     */
    sealed interface SecondaryAction {
        data class OpenDestination(val destination: Destination) : SecondaryAction

        data class OpenUrl(val url: String) : SecondaryAction
    }
}
