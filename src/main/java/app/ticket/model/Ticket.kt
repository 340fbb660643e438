/*
 * Parcelable ticket kinds: a web ticket holding a URL, or a mobile ticket holding a fallback URL
 * plus a private ident and issuer.
 */
package app.ticket.model

import android.os.Parcelable
import app.booking.TicketIdent
import kotlinx.parcelize.Parcelize

sealed interface Ticket : Parcelable {
    @Parcelize
    data class WebTicket(
        val url: String
    ) : Parcelable, Ticket

    @Parcelize
    data class MobileTicket(
        val fallbackUrl: String,
        private val ticketIdent: TicketIdent,
        private val ticketIssuer: String
    ) : Parcelable, Ticket
}
