package app.payment

/** The payments side over the app's API client (createApiClient), for the failed payments' screen. */
object ApiClientFactory {
    fun createApiClient(): PaymentDependencies = app.payment.createApiClient()
}
