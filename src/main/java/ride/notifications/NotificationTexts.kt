package ride.notifications

import app.text.ErrorMessage

/**
 * Title and message pair produced for one notification.
 */
internal data class NotificationTexts(
    val title: ErrorMessage,
    val message: ErrorMessage,
)
