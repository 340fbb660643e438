package app.ticket2

import androidx.fragment.app.Fragment
import app.ticket.model.Ticket
import java.util.ServiceLoader

// Uses the first factory registered through ServiceLoader to build the fragment for the ticket.
fun createTicketFragment(ticket: Ticket): Fragment =
    ServiceLoader.load(TicketFragmentFactory::class.java).first().create(ticket)
