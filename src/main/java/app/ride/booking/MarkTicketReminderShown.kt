/*
 * Records in persisted storage that the ticket reminder has been shown.
 */
package app.ride.booking

import app.prefs.PersistedValue

class MarkTicketReminderShown(
  private val hasShownTicketReminder: PersistedValue<Boolean>,
) : TicketReminderAction {
  override fun invoke() {
    hasShownTicketReminder.value = true
  }
}
