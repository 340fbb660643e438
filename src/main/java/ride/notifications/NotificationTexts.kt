/*
 * Holds the title and message texts built for one notification.
 */
package ride.notifications

import text.ref.ErrorMessage

internal data class NotificationTexts(
    val title: ErrorMessage,
    val message: ErrorMessage,
)
