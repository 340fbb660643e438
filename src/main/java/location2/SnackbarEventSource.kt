/*
 * Takes the snackbar event stream from the given component once and returns that same stream.
 */
package location2

import di.component.DialogComponent
import events.EventStream

internal class SnackbarEventSource(
  snackbarEventQueue: DialogComponent,
) : SnackbarEventsProvider {
  private val events: EventStream<SnackbarEvent> = snackbarEventQueue.events()

  override fun snackbarEvents(): EventStream<SnackbarEvent> = events
}
