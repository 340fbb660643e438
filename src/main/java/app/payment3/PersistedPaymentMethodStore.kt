/*
 * Remembers one preferred payment method as a persisted key and matches it against the methods
 * currently available, falling back to the best-ranked type when allowed.
 */
package app.payment3

import app.prefs.PersistedValue
import app.payment4.PaymentMethod

class PersistedPaymentMethodStore(
    private val persistedPaymentMethodId: PersistedValue<String?>,
) : PaymentMethodStore {

    override fun findPreferred(
        paymentMethods: Collection<PaymentMethod>,
        allowFallback: Boolean,
    ): PaymentMethod? {
        val savedId = persistedPaymentMethodId.value
        // Example: with no saved match and fallback on, a list holding Card and Cash yields the
        // Card (rank 0); an empty list yields null.
        return paymentMethods.find { it.toKey() == savedId }
            ?: if (allowFallback) paymentMethods.minByOrNull { it.typeRank() } else null
    }

    override fun savePreferred(paymentMethod: PaymentMethod?) {
        // Passing null clears the saved key.
        persistedPaymentMethodId.value = paymentMethod?.let { it.toKey() }
    }
}
