package app.payment2

import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod
import text.ref.ErrorMessage

/** Buys a public-transport ticketing product for a ride (TicketingProductPurchase). */
interface TicketingProductPurchaser {
    suspend fun purchase(
        productId: String,
        rideId: String?,
        hostFragment: Fragment,
        purchaseOptions: Map<String, Any?>,
        redemptionOptions: Map<String, Any?>,
        paymentMethod: PaymentMethod,
    ): Result

    sealed class Result {
        data class Success(val ticketingVoucher: String) : Result() {
            /** The id of the bought ticketing voucher. */
            val value: String get() = ticketingVoucher
        }

        data class Failure(val error: ErrorMessage) : Result() {
            val value: ErrorMessage get() = error
        }
    }
}
