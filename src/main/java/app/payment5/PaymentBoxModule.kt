/*
 * Builds the Dagger payment-box component from the shared PaymentComponent instance and a
 * PaymentSheetFactory that carries the purchase context and showAll.
 */
package app.payment5

import app.payment2.PaymentComponent
import app.payment4.PaymentContext

abstract class PaymentBoxModule {
    companion object {
        fun create(
            purchaseType: PaymentContext,
            showAll: Boolean
        ): PaymentBoxComponent =
            DaggerPaymentBoxComponent.builder()
                .paymentComponent(PaymentComponent.instance)
                .paymentSheetFactory(PaymentSheetFactory(purchaseType, showAll))
                .build()
    }
}
