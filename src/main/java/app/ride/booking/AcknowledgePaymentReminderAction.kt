package app.ride.booking

import app.prefs.PersistedValue

/**
 * Marks the payment method reminder as acknowledged.
 */
class AcknowledgePaymentReminderAction(
    private val hasAcknowledgedPaymentMethodReminder: PersistedValue<Boolean>,
) : Callback {
    override fun invoke() {
        // Only ever sets true; nothing here resets the acknowledgement.
        hasAcknowledgedPaymentMethodReminder.value = true
    }
}
