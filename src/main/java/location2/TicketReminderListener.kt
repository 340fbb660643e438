package location2

/** The answers to the public-transport ticket reminder. */
interface TicketReminderListener {
    fun onAcceptTicketReminder()
    fun onRejectTicketReminder()
}
