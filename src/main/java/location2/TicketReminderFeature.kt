/*
 * Waits for the booking flow to reach its time step, then asks once for a renewable-ticket
 * reminder and turns a result into a notification. Control passes from an observed event
 * (TicketRenewed) to a change that issues SendNotificationAction, and then to an action that
 * pushes the notification to the reader's subject. The suspend action and the notification reader
 * are the only collaborators, and both come in through the constructor.
 */
package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.feature.Feature
import app.feature.observeSuspend
import knot.ActionBuilder
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.ChangeBuilder
import knot.FeatureKnot
import app.ride.booking.SuspendAction
import app.ticket.Notification
import app.ticket.NotificationReader
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

class TicketReminderFeature(
    private val getRenewableTicketReminderAction : SuspendAction,
    private val notificationSender : NotificationReader,
) : Feature {

    override fun register(knot: FeatureKnot) = knot.registerPrime<Any, Any> { configure(knot) }

    private fun FeatureBuilder.configure(knot: FeatureKnot) {
        events { handleEvents(knot) }
        changes { registerChanges() }
        actions { registerActions() }
    }

    private fun EventsBuilder.handleEvents(knot: FeatureKnot) {
        // first() suspends until the state is Ready with a BookingTime step and then ends the
        // collection, so the reminder action runs at most once per registration.
        observeSuspend {
            // Wait until the booking reaches the time step before checking for a reminder.
            knot.state.asFlow()
                .filterIsInstance<MapState.Ready>()
                .map { state -> state.step }
                .filterIsInstance<BookingState.BookingTime>()
                .first()
            // A null result from the action emits no event, so no notification is sent.
            getRenewableTicketReminderAction.run()?.let(::TicketRenewed)
        }
    }

    private fun ChangeBuilder.registerChanges() {
        on<TicketRenewed> {
            // The state `this` is passed on unchanged together with the action that carries the
            // renewed notification.
            reduce(this, SendNotificationAction(it.notification))
        }
    }

    private fun ActionBuilder.registerActions() {
        // The single notification is cast to Notification and wrapped in a one-element list before
        // being pushed to the subject.
        doAction { action: SendNotificationAction ->
            notificationSender.subject.accept(listOf(action.notification as Notification))
        }
    }
}
