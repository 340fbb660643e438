/*
 * Opens a ticket screen by wrapping the ticket URI, ident and issuer in a MobileTicket inside a
 * TicketDestination.
 */
package app.ride.status;

import app.booking.TicketIdent;
import app.destination.TicketDestination;
import app.navigation.extensions.Navigator;
import app.ticket.model.Ticket;

public abstract class EventRegistrar {
    public static final void openTicket(Navigator navigator, String ticketUri, TicketIdent ticketIdent, String ticketIssuer) {
        openTicketInternal(navigator, ticketUri, ticketIdent, ticketIssuer);
    }

    private static final void openTicketInternal(Navigator navigator, String ticketUri, TicketIdent ticketIdent, String ticketIssuer) {
        // The three arguments go into the MobileTicket in the order they were received: URI,
        // ident, then issuer.
        navigator.navigate(new TicketDestination(new Ticket.MobileTicket(ticketUri, ticketIdent, ticketIssuer)));
    }
}
