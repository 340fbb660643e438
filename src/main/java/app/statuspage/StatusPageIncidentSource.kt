/*
 * Turns the incident page from a status service into notifications for one component. getItems
 * fetches the page, extractIncidents reduces a failed or bodiless response to no incidents, and
 * mapIncidents keeps the incidents whose updates name the component, building one notification
 * from the newest such update. Any error on the way is logged as a warning and turned into
 * completion, so callers receive either one list or nothing.
 */
package app.statuspage

import retrofit2.Response
import logging.Logger
import app.statuspage.api.StatusPageApi
import app.statuspage.api.toNotificationType
import text.ref.ErrorMessage
import app.ticket.Notification
import com.dormeria.lib.incidents.data.StatusPageIncident
import com.dormeria.lib.incidents.data.StatusPageIncidentPage
import com.dormeria.lib.incidents.data.StatusPageIncidentUpdate
import io.reactivex.rxjava3.core.Maybe

class StatusPageIncidentSource(
    private val componentId: String,
    private val service: StatusPageApi,
) : ItemProvider<List<Notification>> {

    override fun getItems(): Maybe<List<Notification>> =
        service
            .incidentPage
            .map { response -> extractIncidents(response) }
            .flatMapMaybe { incidents -> mapIncidents(incidents) }
            .doOnError(::logCheckFailure)
            .onErrorComplete()

    /**
     * Sorting newest first means the first update whose affectedComponents lists componentId is
     * the latest one; null means the incident is dropped.
     */
    private fun findUpdateForComponent(incident: StatusPageIncident): StatusPageIncidentUpdate? =
        incident.incidentUpdates
            .sortedByDescending { it.updated }
            .firstOrNull { update -> update.affectedComponents.any { it.code == componentId } }

    private fun extractIncidents(response: Response<StatusPageIncidentPage>): List<StatusPageIncident> {
        val body = response.body()
        // A non-success status and a missing body are handled the same way: an error is logged and
        // an empty list is returned, which mapIncidents then turns into an empty Maybe instead of
        // an error.
        return if (!response.isSuccessful || body == null) {
            Logger.e(this) {
                "Can't get incidentPage from StatusPage IO correctly. There is an error somewhere. " +
                    "Or maybe StatusPage.io down?! Notifications won't be received until it's fixed. " +
                    "(${response.code()}): ${response.errorBody()?.string()}"
            }
            emptyList()
        } else {
            body.incidents
        }
    }

    private fun mapIncidents(incidents: List<StatusPageIncident>): Maybe<List<Notification>> =
        if (incidents.isEmpty()) {
            Maybe.empty()
        } else {
            // The list can still be empty when no incident has an update that names the component.
            Maybe.just(
                incidents.mapNotNull { incident ->
                    findUpdateForComponent(incident)?.let { update -> buildNotification(update, incident) }
                },
            )
        }

    private fun logCheckFailure(e: Throwable) {
        Logger.w(this) { "Status Page IO check failed: ${e.message}" }
    }

    private fun buildNotification(
        update: StatusPageIncidentUpdate,
        incident: StatusPageIncident,
    ): Notification {
        // first throws when no component's id equals componentId; inside flatMapMaybe that becomes
        // an error, which getItems logs before completing with no notifications at all.
        val componentStatus = incident.components.first { it.id == componentId }
        // The component's status sets the notification type, and the incident name and the update
        // body become the title and message texts.
        return Notification(
            id = update.id,
            type = componentStatus.status.toNotificationType(),
            title = ErrorMessage.fromText(incident.name),
            message = ErrorMessage.fromText(update.body),
            false,
            null,
        )
    }
}
