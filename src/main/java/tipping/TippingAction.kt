/*
 * Inputs the tipping store reduces: starting for a ride, custom field focus and edits, fixed
 * button picks, and sending with its outcomes.
 */
package tipping

import app.payment4.PaymentMethod
import androidx.fragment.app.Fragment
import text.ref.ErrorMessage

sealed class TippingAction {
    data class OnStart(val rideId: String) : TippingAction()
    data object CustomInputFocus : TippingAction()
    data class CustomTipValue(val value: Int) : TippingAction()
    data class FixedTipValue(val which: DialogStep) : TippingAction()
    data class SendTip(val paymentMethod: PaymentMethod, val hostFragment: Fragment) : TippingAction() {
        /**
         * Error and Success extend TippingAction, not SendTip, so a check for SendTip does not
         * match them.
         */
        data class Error(val message: ErrorMessage? = null) : TippingAction()
        data object Success : TippingAction()
    }
}
