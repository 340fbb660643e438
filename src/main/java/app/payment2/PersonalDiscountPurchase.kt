/*
 * Buys a personal discount. The public method passes the payment method to PurchaseAction, which
 * calls back with a nonce. The private overload builds the API request from that nonce and calls
 * the service inside an Rx Single.
 */
package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.Dispatchers
import androidx.fragment.app.Fragment
import app.api.ApiService
import app.payment3.toRequest
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import io.reactivex.rxjava3.core.Single
import java.time.Instant

class PersonalDiscountPurchase(
    private val purchaseAction: PurchaseAction,
    private val iokiService: ApiService,
) : TimedPaymentRequest {
    override fun purchasePersonalDiscount(
        hostFragment: Fragment,
        personalDiscountTypeId: String,
        paymentMethod: PaymentMethod,
        validFromDate: Instant
    ): Single<PurchaseResult> {
        return purchaseAction.purchase(hostFragment, paymentMethod) { nonce ->
            purchasePersonalDiscount(personalDiscountTypeId, paymentMethod, validFromDate, nonce)
        }
    }

    private fun purchasePersonalDiscount(
        personalDiscountTypeId: String,
        paymentMethod: PaymentMethod,
        validFromDate: Instant,
        nonce: String?
    ): Single<PurchaseResult> {
        // The nonce may be null and goes into paypalSecureElement unchanged. Instant.toString
        // sends validFromDate in ISO-8601 form.
        val request = ApiPersonalDiscountPurchaseRequest(
            personalDiscountTypeId = personalDiscountTypeId,
            paymentMethod = paymentMethod.toRequest(),
            paypalSecureElement = nonce,
            validFromDate = validFromDate.toString()
        )

        // The API call runs inside the rxSingle block rather than directly, and its
        // response is mapped to a PurchaseResult there.
        return rxSingle(Dispatchers.Unconfined) {
            // Nothing runs until the Single is subscribed. With Dispatchers.Unconfined the call
            // starts on the subscribing thread, and a thrown exception reaches subscribers as
            // onError.
            val result = iokiService.purchasePersonalDiscount(request)
            result.toPurchaseResult()
        }
    }
}
