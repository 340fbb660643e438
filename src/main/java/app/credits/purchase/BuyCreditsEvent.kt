package app.credits.purchase

import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage
import text.ref.ErrorMessage

/** What happens on the buy-credits screen: the user's taps, and the outcome of a purchase. */
sealed interface BuyCreditsEvent {
    data class PackageSelected(val offeredPackage: ApiOfferedCreditPackage) : BuyCreditsEvent

    /** Pay for the chosen package with [creditPackage], the payment method chosen in the payment box. */
    data class PurchaseClicked(val creditPackage: PaymentMethod) : BuyCreditsEvent

    data object BackClicked : BuyCreditsEvent

    /** The credits were bought. */
    data object Success : BuyCreditsEvent

    data class Error(val message: ErrorMessage) : BuyCreditsEvent

    companion object {
        /** The payment box's method was chosen: pay with it. */
        fun PaymentMethodSelected(paymentMethod: PaymentMethod): BuyCreditsEvent = PurchaseClicked(paymentMethod)
    }
}
