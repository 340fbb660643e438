/*
 * Buys a credit package by handing PurchaseAction a builder lambda. When the action supplies a
 * PayPal secure element, which may be null, the lambda puts cost, value and payment method into an
 * API request. It returns a cold Single that makes the call and maps the response to
 * PurchaseResult.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.api.ApiService
import app.payment3.toRequest
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

internal class CreditPackagePurchase(
    private val action: PurchaseAction,
    private val iokiService: ApiService,
) : CreditPackagePurchaser {

    override fun purchase(
        hostFragment: Fragment,
        cost: Int,
        value: Int,
        paymentMethod: PaymentMethod,
    ): Single<PurchaseResult> = action.purchase(hostFragment, paymentMethod) { paypalSecureElement ->
        buildPurchase(cost, value, paymentMethod, paypalSecureElement)
    }

    private fun buildPurchase(
        cost: Int,
        value: Int,
        paymentMethod: PaymentMethod,
        paypalSecureElement: String?,
    ): Single<PurchaseResult> {
        val request = ApiPurchasingCreditPackageRequest(
            cost = cost,
            value = value,
            paymentMethod = paymentMethod.toRequest(),
            paypalSecureElement = paypalSecureElement,
        )

        // rxSingle is cold, so the request runs on the IO dispatcher only when the Single is
        // subscribed, and it runs again on each new subscription.
        return rxSingle(Dispatchers.IO) {
            iokiService.purchaseCreditPackage(request).toPurchaseResult()
        }
    }
}
