/*
 * Exposes the navigation event stream taken once from the given component at construction through
 * cancelFlow.
 */
package location2

import di.component.DialogComponent
import events.EventStream

internal class NavigationEventSource(
  navigationEvents: DialogComponent,
) : Stoppable {
  private val events: EventStream<NavigationEvent> = navigationEvents.events()

  override fun cancelFlow(): EventStream<NavigationEvent> = events
}
