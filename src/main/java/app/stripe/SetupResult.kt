/*
 * Holds a setup's payment method id and intent status, each possibly null.
 */
package app.stripe

import com.stripe.android.model.StripeIntent

data class SetupResult(
    val paymentMethodId: String?,
    val intentStatus: StripeIntent.Status?,
)
