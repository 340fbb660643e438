/*
 * Gives the ticket screens their string resource ids in one place, as plain Int properties.
 */
package app.tickets

import androidx.annotation.StringRes

/** The texts of the ticket list and the ticket sheet. */
object TicketStrings {
    @StringRes val ticketInfo: Int = R.string.ticket_info
    /**
     * noActiveTicketsMessage and noActiveTickets point at different strings.
     */
    @StringRes val noActiveTicketsMessage: Int = R.string.no_active_tickets_message
    @StringRes val vouchersTitle: Int = R.string.vouchers_title
    @StringRes val vouchersSubtitle: Int = R.string.vouchers_subtitle
    @StringRes val noActiveTickets: Int = R.string.no_active_tickets
    @StringRes val noActiveTicketsSubtitle: Int = R.string.no_active_tickets_subtitle
}
