/*
 * For PayPal payments, fetches a client token, gets a secure element for the host fragment and
 * passes it to the caller's purchase function; any other payment method calls that function with
 * null. The purchase function returns a Single, which the PayPal flow awaits inside rxSingle.
 * Failed token or purchase results become connectivity or unknown errors. An error thrown in
 * either branch reaches onErrorReturn, which logs it and returns UnknownError with no message.
 */
package app.payment2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod
import io.reactivex.rxjava3.core.Single
import logging.logError
import logging.logWarn
import app.connectivity.ActionOutcome
import result.Result2
import result.flatMap
import result.successOrHandle

class PaypalPurchaseAction(
    private val createPaypalClientTokenAction: PaypalCheckout,
    private val getPaypalSecureElement: suspend (Fragment, String) -> String,
) : PurchaseAction {

    /**
     * Uses the Fragment extension collectPaypalSecureElement as the source of secure elements.
     */
    constructor(createPaypalClientTokenAction: PaypalCheckout) : this(
        createPaypalClientTokenAction, Fragment::collectPaypalSecureElement
    )

    override fun purchase(
        hostFragment: Fragment, paymentMethod: PaymentMethod, purchase: PurchaseFunctionType
    ): Single<PurchaseResult> =
        when (paymentMethod) {
            is PaymentMethod.Paypal ->
                rxSingle(Dispatchers.Unconfined) { purchaseFlow(hostFragment, purchase) }
            else -> purchase(null)
        }.onErrorReturn { handlePurchaseError(it) }

    private fun handlePurchaseError(throwable: Throwable): PurchaseResult {
        logError("Failed to perform purchase", throwable)
        return PurchaseResult.UnknownError(null)
    }


    /**
     * Exceptions from the secure-element lookup or the awaited purchase are not caught by this
     * Result chain; they fail the Single and reach onErrorReturn in purchase.
     */
    private suspend fun purchaseFlow(
        fragment: Fragment, purchase: PurchaseFunctionType
    ): PurchaseResult = createPaypalClientTokenAction.fetchClientToken()
        .flatMap { clientToken ->
            Result2.ApiSuccess(
                getPaypalSecureElement(fragment, clientToken)
                    .let { purchase(it) }
                    .await()
            )
        }.successOrHandle {
            when (it) {
                ActionOutcome.Connectivity -> {
                    it.logWarn("Failed to perform PayPal purchase. Connectivity error")
                    PurchaseResult.ConnectivityError
                }
                is ActionOutcome.Known, ActionOutcome.Unknown -> {
                    it.logError("Failed to perform PayPal purchase")
                    PurchaseResult.UnknownError(it.message)
                }
            }
        }
}
