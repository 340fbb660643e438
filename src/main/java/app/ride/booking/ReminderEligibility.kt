package app.ride.booking

import app.booking.model.BookingConstraints
import app.booking.model.isPublicTransportTicket
import app.booking.model2.BookingOptions
import app.prefs.PersistedValue

class ReminderEligibility(
    private val hasShownTicketReminder: PersistedValue<Boolean>
) : Matcher2 {
    /**
     * Only the first passenger's options are inspected; with no passengers or no options this
     * counts as having no matching ticket.
     */
    private fun hasNoMatchingTicket(options: BookingOptions): Boolean =
        options.passengers.firstOrNull()?.options?.firstOrNull { it.isPublicTransportTicket } == null

    private fun hasMatchingTicket(constraints: BookingConstraints): Boolean =
        constraints.sylaVo.any { it.isPublicTransportTicket }

    private fun isReminderDue() = !hasShownTicketReminder.value

    /**
     * All three checks must hold; all() stops at the first false, so the persisted flag is read
     * only when a ticket exists but none is booked.
     */
    override fun matches(constraints: BookingConstraints, options: BookingOptions): Boolean =
        listOf(
            // a matching ticket exists
            { hasMatchingTicket(constraints) },
            // there is no matching ticket currently booked
            { hasNoMatchingTicket(options) },
            // we did not tell the user about the ticket previously
            { isReminderDue() }
        ).all { it() }
}
