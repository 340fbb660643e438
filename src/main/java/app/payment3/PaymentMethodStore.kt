package app.payment3

import app.payment4.PaymentMethod

/** Remembers the payment method the user chose last and finds it again among the current ones. */
interface PaymentMethodStore {
    fun findPreferred(paymentMethods: Collection<PaymentMethod>, allowFallback: Boolean): PaymentMethod?

    fun savePreferred(paymentMethod: PaymentMethod?)
}
