package location2

/** The answers to the public-transport ticket reminder; the screen hands them on as a TicketReminderHandler. */
interface TicketReminderListener : TicketReminderHandler {
    fun onAcceptTicketReminder()
    fun onRejectTicketReminder()

    override fun acceptTicketReminder() = onAcceptTicketReminder()

    override fun rejectTicketReminder() = onRejectTicketReminder()
}
