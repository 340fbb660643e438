/*
 * Converts API announcements into app notifications, one per input item and in the same order.
 * toAnnouncements maps the list through the toAnnouncement extension, which copies id and
 * isRecurring, wraps title and message in ErrorMessage, maps severity to a NotificationType and
 * turns a non-null url into an OpenUrl secondary action; a null url gives no secondary action.
 */
package location2

import app.ticket.Notification as Notification2
import app.ticket.Notification.NotificationType
import app.ticket.Notification.SecondaryAction
import com.dormeria.lib.api.v1.models.ApiAnnouncement
import text.ref.ErrorMessage

object AnnouncementMapper {

    fun toAnnouncements(list: List<ApiAnnouncement>): List<Notification2> {
        return mapAnnouncements(list)
    }

    fun ApiAnnouncement.toAnnouncement(): Notification2 {
        return Notification2(
            id = this.id,
            type = this.severity.toSeverity(),
            title = ErrorMessage(this.title),
            message = ErrorMessage(this.message),
            isRecurring = this.isRecurring,
            secondaryAction = this.url?.let { SecondaryAction.OpenUrl(it) }
        )
    }

    private fun mapAnnouncements(list: List<ApiAnnouncement>): List<Notification2> {
        return list.map { it.toAnnouncement() }
    }

    private fun ApiAnnouncement.Severity.toSeverity(): NotificationType {
        return when (this) {
            ApiAnnouncement.Severity.INFO -> NotificationType.INFO
            ApiAnnouncement.Severity.WARNING -> NotificationType.WARNING
            // DANGER becomes ERROR, and UNSUPPORTED is shown as INFO rather than failing the
            // mapping.
            ApiAnnouncement.Severity.DANGER -> NotificationType.ERROR
            ApiAnnouncement.Severity.UNSUPPORTED -> NotificationType.INFO
        }
    }

}
