/*
 * Tickets are either one web URL or per-passenger mobile tickets with a fallback URL; because the
 * interface is sealed, a when can cover both cases.
 */
package app.booking

sealed interface Tickets {

    data class WebTicket(val url: String) : Tickets

    data class MobileTickets(
        val fallbackUrl: String,
        val tickets: List<PassengerTicket>
    ) : Tickets {
        data class PassengerTicket(
            val passengerName: String,
            val ticketIdent: TicketIdent,
            val ticketIssuer: String
        )
    }
}
