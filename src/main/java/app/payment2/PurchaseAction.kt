package app.payment2

import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod
import io.reactivex.rxjava3.core.Single

/** Makes the purchase call, given the PayPal secure element (device data) or null when none is needed. */
typealias PurchaseFunctionType = (String?) -> Single<PurchaseResult>

/**
 * Runs a purchase with the given payment method: collects what the method needs before the
 * purchase call (PaypalPurchaseAction).
 */
interface PurchaseAction {
    fun purchase(hostFragment: Fragment, paymentMethod: PaymentMethod, purchase: PurchaseFunctionType): Single<PurchaseResult>
}
