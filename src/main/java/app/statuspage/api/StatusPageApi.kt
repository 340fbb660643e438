package app.statuspage.api

import app.ticket.Notification
import com.dormeria.lib.incidents.data.StatusPageIncidentPage
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import status.ComponentStatus

/** The status page's public API: the incidents that are not resolved yet. */
interface StatusPageApi {
    @get:GET("api/v2/incidents/unresolved.json")
    val incidentPage: Single<Response<StatusPageIncidentPage>>
}

/** How a notice about a component in this state is shown. */
fun ComponentStatus.toNotificationType(): Notification.NotificationType = when (this) {
    ComponentStatus.OPERATIONAL -> Notification.NotificationType.INFO
    ComponentStatus.DEGRADED_PERFORMANCE,
    ComponentStatus.PARTIAL_OUTAGE,
    -> Notification.NotificationType.WARNING
    ComponentStatus.MAJOR_OUTAGE -> Notification.NotificationType.ERROR
    ComponentStatus.UNDER_MAINTENANCE -> Notification.NotificationType.MAINTENANCE
}
