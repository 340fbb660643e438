package app.ride.booking

/** Whether the booking screen shows the payment-method reminder (PaymentMethodRequirementChecker). */
interface ShouldShowPaymentMethodReminderAction {
    suspend fun run(): Boolean
}

/** Whether the selected product requires a payment method on booking (SelectedProductFlagProvider). */
interface PaymentMethodRequiredOnBookingAction {
    suspend fun run(): Boolean
}
