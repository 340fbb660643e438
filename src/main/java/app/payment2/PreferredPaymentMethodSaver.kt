package app.payment2

import app.payment3.PaymentMethodStore
import app.payment4.PaymentMethod

/**
 * Persists the user's selected payment method as their preferred payment method.
 */
class PreferredPaymentMethodSaver(
    private val preferredPaymentMethodRepository: PaymentMethodStore,
) : PaymentSelectionListener {

    /**
     * Every selection is passed to the store as-is, with no filtering or comparison.
     */
    override fun onSelected(paymentMethod: PaymentMethod) {
        preferredPaymentMethodRepository.savePreferred(paymentMethod)
    }
}
