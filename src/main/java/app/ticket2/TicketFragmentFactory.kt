package app.ticket2

import androidx.fragment.app.Fragment
import app.ticket.model.Ticket

/** Makes the screen that shows a ticket; the app's one is registered for java.util.ServiceLoader. */
interface TicketFragmentFactory {
    fun createFragment(ticket: Ticket): Fragment

    fun create(ticket: Ticket): Fragment = createFragment(ticket)
}
