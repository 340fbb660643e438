package app.payment

import api.client.ApiServiceProvider

/** What the bookings screen's component (app.payments.failed.PaymentsComponent) takes from the payments side. */
interface PaymentDependencies {
    /** The user's rides whose payment failed. */
    val ridesWithFailedPaymentsSource: RidesWithFailedPaymentsSource
}

/** The payments side over the app's API client (ApiServiceProvider). */
fun createApiClient(): PaymentDependencies = object : PaymentDependencies {
    override val ridesWithFailedPaymentsSource: RidesWithFailedPaymentsSource =
        FailedPaymentRidesRepository(ApiServiceProvider.instance.service)
}
