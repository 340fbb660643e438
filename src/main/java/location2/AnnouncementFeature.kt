/*
 * Turns ready booking-map states into announcement notifications by registering events, changes
 * and actions on a knot. The event source reads the knot state, keeps ready states whose step is a
 * StepProvider, and takes that step's product announcements. Each list not already emitted is
 * mapped into a NewAnnouncement change. The reducer leaves the state as it is and attaches a
 * ShowAnnouncement action. The action watcher then pushes the announcements into the notification
 * reader's subject, so a list travels event, change, action and then subject.
 */
package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.StepProvider
import app.common.navigation.flatMapNullableMaybe
import app.feature.Feature
import app.ticket.NotificationReader
import com.dormeria.lib.api.v1.models.ApiAnnouncement
import io.reactivex.rxjava3.core.Observable
import knot.ActionBinding2
import knot.ActionBuilder
import knot.ChangeBuilder
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult

class AnnouncementFeature(
    private val notificationSender: NotificationReader,
) : Feature {
    override fun register(knot: FeatureKnot) {
        // The lambda's receiver is the FeatureBuilder, passed on as builder so registerSteps can
        // fill in all three parts.
        knot.registerPrime<Any, Any> { registerSteps(knot, this@AnnouncementFeature, this) }
    }

    private fun registerSteps(
        knot: FeatureKnot,
        feature: AnnouncementFeature,
        builder: FeatureBuilder
    ) {
        // Events produce NewAnnouncement changes, changes yield ShowAnnouncement actions, and
        // actions reach the subject, so each stage needs the one before it.
        builder.events { registerEvents(knot, this) }
        builder.changes { registerChanges(this) }
        builder.actions { registerActions(feature, this) }
    }

    private fun registerActions(feature: AnnouncementFeature, actions: ActionBuilder) {
        actions.watch(ActionBinding2(AnnouncementAction.ShowAnnouncement::class.java) { action ->
            sendNotification(feature, action)
        })
    }

    private fun sendNotification(
        feature: AnnouncementFeature,
        action: AnnouncementAction.ShowAnnouncement
    ) {
        // Every ShowAnnouncement action hands its whole list to the subject, including an empty
        // list.
        feature.notificationSender.subject.accept(action.notifications)
    }

    private fun registerEvents(knot: FeatureKnot, events: EventsBuilder) {
        events.source { announcementStates(knot) }
    }

    // Emits the announcements of every distinct step that provides them.
    private fun announcementStates(knot: FeatureKnot): Observable<AnnouncementChange> {
        // distinct() compares whole lists with equals over the subscription's lifetime, not only
        // neighbours, so a list equal to any earlier one is dropped even after other lists came
        // between.
        return knot.state.ofType(MapState.Ready::class.java)
            .map { extractArea(it) }
            .ofType(StepProvider::class.java)
            .flatMapNullableMaybe { extractSteps(it) }
            .distinct()
            .map { toNewAnnouncement(it) }
    }

    private fun extractArea(state: MapState.Ready): BookingState {
        return state.step
    }

    private fun extractSteps(step: StepProvider): List<ApiAnnouncement> {
        return step.product.announcements
    }

    private fun toNewAnnouncement(list: List<ApiAnnouncement>): AnnouncementChange {
        return AnnouncementChange.NewAnnouncement(AnnouncementMapper.toAnnouncements(list))
    }

    private fun registerChanges(changes: ChangeBuilder) {
        // The cast throws if the reduced state is not a MapState.
        changes.reduce(AnnouncementChange.NewAnnouncement::class) { state, change ->
            reduceChange(changes, state as MapState, change)
        }
    }

    private fun reduceChange(
        changes: ChangeBuilder,
        state: MapState,
        change: AnnouncementChange.NewAnnouncement
    ): ReduceResult {
        // The state comes back unchanged; the only effect is the attached action carrying the same
        // announcements.
        return changes.next(state, AnnouncementAction.ShowAnnouncement(change.notifications))
    }


    private sealed class AnnouncementAction {
        data class ShowAnnouncement(val notifications: List<Announcement>) : AnnouncementAction()
    }

    private sealed class AnnouncementChange {
        data class NewAnnouncement(val notifications: List<Announcement>) : AnnouncementChange()
    }
}
