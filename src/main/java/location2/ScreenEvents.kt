package location2

import di.component.DialogComponent
import di.component.ValueHolder
import events.EventStream

/**
 * One event of the ride-creation screen's snackbar queue: the queue (events.buffer.EventBuffer) hands each
 * out as a consumable [ValueHolder], and the next one follows once it is consumed.
 */
typealias SnackbarEvent = ValueHolder

/** One event of the screen's navigation queue, handed out the same way as a [SnackbarEvent]. */
typealias NavigationEvent = ValueHolder

/** Where the screen takes the snackbars to show (SnackbarEventSource). */
interface SnackbarEventsProvider {
    fun snackbarEvents(): EventStream<SnackbarEvent>
}

/** The queue's events, one at a time (the same stream as [DialogComponent.provide]). */
@Suppress("UNCHECKED_CAST")
internal fun DialogComponent.events(): EventStream<ValueHolder> = provide() as EventStream<ValueHolder>
