/*
 * Adapts navigation streams and the action consumer. Ticket navigation events become a stream of
 * their ticket data, and a helper sends the solution navigation event.
 */
package app.ride.passengers

import app.booking.Tickets
import app.ride.display.NavigationEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

internal fun Observable<NavigationEvent>.locationStream(): Observable<Tickets> {
    return ofType(NavigationEvent.NavigateToTicket::class.java)
        .map { it.ticketData }
}

internal fun Consumer<Any>.selectSolutionSignal() {
    accept(SolutionNavigationEvent)
}
