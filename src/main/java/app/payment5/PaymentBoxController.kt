package app.payment5

import kotlinx.coroutines.flow.StateFlow
import paymentinfo.PaymentInfo

/** What the payment box shows (the payment methods it offers) and the user's choice among them. */
interface PaymentBoxController {
    val state: StateFlow<PaymentMethodsState>

    fun selectPaymentMethod(paymentMethodInfo: PaymentInfo)
}
