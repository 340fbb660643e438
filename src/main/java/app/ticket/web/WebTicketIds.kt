package app.ticket.web

import com.dormeria.passenger.R

/** The views of layout/fragment_ticket that the web ticket screen looks up. */
object WebTicketIds {
    val loadingIndicator: Int = R.id.ticket_loading_indicator
}
