package app.tickets

import androidx.annotation.DrawableRes

/** The icons of the ticket list. */
object TicketDefaults {
    @DrawableRes val iconRes: Int = R.drawable.ic_ticket
    @DrawableRes val emptyIconRes: Int = R.drawable.ic_ticket_empty
}
