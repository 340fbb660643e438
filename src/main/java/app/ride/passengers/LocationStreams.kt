package app.ride.passengers

import app.booking.Tickets
import app.ride.display.NavigationEvent
import gh.o_2
import lh.e_2

/**
 * Maps NavigateToTicket events to the ticket data they carry.
 */
internal fun o_2<NavigationEvent>.locationStream(): o_2<Tickets> {
    return a0(NavigationEvent.NavigateToTicket::class.java)
        .U { it.ticketData }
}

internal fun e_2.selectSolutionSignal() {
    accept(SolutionNavigationEvent)
}
