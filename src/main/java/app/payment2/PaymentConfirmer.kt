/*
 * Declares how a payment is confirmed for a fragment, request code, items and payment method, and
 * the three outcomes a confirmation can report.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod

interface PaymentConfirmer {
    suspend fun confirmPayment(
        activity: Fragment,
        requestCode: Int,
        items: List<String>,
        paymentMethod: PaymentMethod
    ): ConfirmationResult

    sealed class ConfirmationResult {
        data object Success : ConfirmationResult()
        /**
         * Carries a suspend callback that the caller runs with a host fragment to finish the 3-D
         * Secure step.
         */
        data class Stripe3DSecure(
            val confirmPayment: (suspend (host: Fragment) -> Unit)
        ) : ConfirmationResult()
        data object Failure : ConfirmationResult()
    }
}
