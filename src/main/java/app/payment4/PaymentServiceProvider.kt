package app.payment4

/**
 * isEnabled is fixed for each provider object, Selvatec being disabled and Stripe enabled.
 */
sealed class PaymentServiceProvider {
    data object Selvatec : PaymentServiceProvider() {
        override val isEnabled: Boolean = false

        override fun toString() = "Selvatec"
    }

    data object Stripe : PaymentServiceProvider() {
        override val isEnabled: Boolean = true

        override fun toString() = "Stripe"
    }

    abstract val isEnabled: Boolean
}
