package location2

/** The ticket reminder dialog's two answers, as the ride-creation screen hands them on. */
interface TicketReminderHandler {
    fun acceptTicketReminder()

    fun rejectTicketReminder()
}
