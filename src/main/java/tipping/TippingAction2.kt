/*
 * Sealed set of tipping actions: sending a tip (host fragment, ride id, amount, payment method),
 * showing an error, finishing with a success flag, or loading initial tip data.
 */
package tipping

import androidx.fragment.app.Fragment
import app.payment4.Money
import app.payment4.PaymentMethod
import text.ref.ErrorMessage

internal sealed class TippingAction2 {
    data class SendTip(
        val hostFragment: Fragment,
        val rideId: String,
        val money: Money,
        val paymentMethod: PaymentMethod,
    ) : TippingAction2()

    data class ShowError(val message: ErrorMessage) : TippingAction2()
    data class Done(val isSuccessful: Boolean) : TippingAction2()
    data object LoadInitialTipData : TippingAction2()
}
