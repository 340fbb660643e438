package app.ticket2

import androidx.fragment.app.q_2
import app.ticket.model.Ticket
import java.util.ServiceLoader

// Uses the first factory registered through ServiceLoader to build the fragment for the ticket.
fun createTicketFragment(ticket: Ticket): q_2 =
    ServiceLoader.load(TicketFragmentFactory::class.java).first().create(ticket)
