/*
 * Delegates the choice of a preferred payment method among the given ones to the store. It passes
 * allowFallback through and returns the store's answer, which may be null.
 */
package app.payment2

import app.payment3.PaymentMethodStore
import app.payment4.PaymentMethod

internal class PreferredPaymentMethodSelector constructor(
    private val preferredPaymentMethodRepository: PaymentMethodStore,
) : FindPreferredPaymentMethodAction {

    override operator fun invoke(
        paymentMethods: Collection<PaymentMethod>,
        allowFallback: Boolean,
    ): PaymentMethod? = preferredPaymentMethodRepository
        .findPreferred(paymentMethods, allowFallback)
}
