/*
 * Creates a tip for a ride through PurchaseAction. Its builder lambda combines amount, payment
 * method and an optional PayPal secure element into a tip request. It returns a cold Single that
 * sends the request for the ride on the IO dispatcher and maps the reply to PurchaseResult.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.api.ApiService
import app.payment3.toRequest
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiCreateTipRequest
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

internal class TipCreation(
    private val iokiService: ApiService,
    private val purchaseAction: PurchaseAction,
) : TipCreator {

    override fun createTip(
        hostFragment: Fragment,
        rideId: String,
        amount: Int,
        paymentMethod: PaymentMethod,
    ): Single<PurchaseResult> {
        // Single.defer waits until subscription before calling PurchaseAction, so calling
        // createTip alone starts nothing, and each subscription starts a fresh purchase.
        return Single.defer {
            hostFragment.purchaseWithTip(paymentMethod, amount, rideId)
        }
    }

    private fun Fragment.purchaseWithTip(
        paymentMethod: PaymentMethod,
        amount: Int,
        rideId: String,
    ): Single<PurchaseResult> {
        return purchaseAction.purchase(this, paymentMethod) { paypalSecureElement ->
            buildTipRequest(amount, paymentMethod, rideId, paypalSecureElement)
        }
    }

    private fun buildTipRequest(
        amount: Int,
        paymentMethod: PaymentMethod,
        rideId: String,
        paypalSecureElement: String?,
    ): Single<PurchaseResult> {
        val request = ApiCreateTipRequest(
            amount = amount,
            paymentMethod = paymentMethod.toRequest(),
            paypalSecureElement = paypalSecureElement,
        )

        // rideId is passed to the call separately, while the request body carries only the amount,
        // the method and the secure element.
        return rxSingle(Dispatchers.IO) {
            iokiService.createRideTip(
                rideId = rideId,
                request = request,
            ).toPurchaseResult()
        }
    }
}
