/*
 * Two helpers for the ride screens. One maps each booking state subtype to a fixed integer index,
 * and the other opens the ticket screen through the navigator.
 */
package app.rides;

import app.booking.TicketIdent;
import app.destination.TicketDestination;
import app.navigation.extensions.Navigator;
import app.ticket.model.Ticket;

import kotlin.NoWhenBranchMatchedException;

public abstract class RideEventDispatcher {

    /**
     * Indexes 0 to 7 follow the order of the Status checks, and Idle and Event.Dismissed both map
     * to 8. Any other state throws NoWhenBranchMatchedException, and so does null, because
     * instanceof is false for it.
     */
    public static final int toTypeIndex(EldeZoBookingState state) {
        if (state instanceof EldeZoBookingState.Status.Loading) {
            return 0;
        }
        if (state instanceof EldeZoBookingState.Status.Empty) {
            return 1;
        }
        if (state instanceof EldeZoBookingState.Status.Error) {
            return 2;
        }
        if (state instanceof EldeZoBookingState.Status.Refreshing) {
            return 3;
        }
        if (state instanceof EldeZoBookingState.Status.Loaded) {
            return 4;
        }
        if (state instanceof EldeZoBookingState.Status.Cancelled) {
            return 5;
        }
        if (state instanceof EldeZoBookingState.Status.Failed) {
            return 6;
        }
        if (state instanceof EldeZoBookingState.Status.Expired) {
            return 7;
        }
        if (!(state instanceof EldeZoBookingState.Status.Idle) && !(state instanceof EldeZoBookingState.Event.Dismissed)) {
            throw new NoWhenBranchMatchedException();
        }
        return 8;
    }

    /**
     * Wraps the id, ident and title in Ticket.Details inside a TicketDestination and hands that to
     * the navigator; nothing is returned.
     */
    public static final void sendRideEvent(Navigator navigator, String ticketId, TicketIdent ticketIdent, String title) {
        navigator.navigate(new TicketDestination(new Ticket.Details(ticketId, ticketIdent, title)));
    }
}
