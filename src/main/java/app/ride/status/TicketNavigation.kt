package app.ride.status

import app.booking.TicketIdent
import app.destination.TicketDestination
import app.navigation.extensions.Navigator
import app.ticket.model.Ticket

/** Opens a passenger's mobile ticket; the fallback URL serves where the ticket app is missing. */
internal fun openTicket(navigator: Navigator, fallbackUrl: String, ticketIdent: TicketIdent, ticketIssuer: String) =
    navigator.navigate(TicketDestination(Ticket.MobileTicket(fallbackUrl, ticketIdent, ticketIssuer)))
