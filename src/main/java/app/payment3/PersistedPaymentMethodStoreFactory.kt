/*
 * Builds the preference-backed store, which keeps the chosen method's key under the
 * "last_used_payment_method" entry.
 */
package app.payment3

import app.prefs.PersistedValues
import android.content.SharedPreferences

class PersistedPaymentMethodStoreFactory {

    fun create(sharedPreferences: SharedPreferences): PaymentMethodStore =
        PersistedPaymentMethodStore(
            persistedPaymentMethodId = PersistedValues.valueFrom(
                sharedPreferences,
                "last_used_payment_method",
            ),
        )
}
