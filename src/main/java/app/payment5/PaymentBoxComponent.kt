package app.payment5

import app.payment2.PaymentComponent

/** Builds one payment box's controller. */
interface PaymentBoxComponent {
    fun paymentBoxManager(): PaymentBoxController
}

/**
 * Hand-built component: the payment box's controller from the app's payment component and the
 * box's own sheet factory (purchase type and whether to show the payment methods).
 */
internal class DaggerPaymentBoxComponent private constructor(
    private val paymentComponent: PaymentComponent,
    private val paymentSheetFactory: PaymentSheetFactory,
) : PaymentBoxComponent {

    override fun paymentBoxManager(): PaymentBoxController =
        paymentSheetFactory.create(
            paymentComponent.paymentRequestType,
            paymentComponent.currencyProvider,
            paymentComponent.orderRepository,
            paymentComponent.timeProvider2,
        )

    class Builder internal constructor() {
        private var paymentComponent: PaymentComponent? = null
        private var paymentSheetFactory: PaymentSheetFactory? = null

        fun paymentComponent(paymentComponent: PaymentComponent) = apply { this.paymentComponent = paymentComponent }

        internal fun paymentSheetFactory(paymentSheetFactory: PaymentSheetFactory) =
            apply { this.paymentSheetFactory = paymentSheetFactory }

        fun build(): PaymentBoxComponent = DaggerPaymentBoxComponent(
            checkNotNull(paymentComponent) { "PaymentComponent must be set" },
            checkNotNull(paymentSheetFactory) { "PaymentSheetFactory must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
