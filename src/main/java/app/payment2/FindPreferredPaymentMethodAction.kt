package app.payment2

import app.payment4.PaymentMethod

/** Picks the user's preferred payment method out of the given ones; null when none matches. */
interface FindPreferredPaymentMethodAction {
    operator fun invoke(paymentMethods: Collection<PaymentMethod>, allowFallback: Boolean = false): PaymentMethod?
}
