/*
 * Adapts the repository's suspend addPaymentMethod into an RxJava Single for PaypalGateway
 * callers. The Braintree nonce goes in as first and the PayPal secure element as second.
 */
package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.Dispatchers
import app.payment3.CancellationOptionsRepository
import io.reactivex.rxjava3.core.Single
import app.connectivity.ActionOutcome
import result.Result2

class PayPalNonceProvider(
    private val repository: CancellationOptionsRepository,
) : PaypalGateway {

    override fun fetchNonce(braintreeNonce: String, paypalSecureElement: String): Single<Result2<Unit, ActionOutcome>> =
        rxSingle(Dispatchers.Unconfined) {
            repository.addPaymentMethod(
                first = braintreeNonce,
                second = paypalSecureElement,
            )
        }

}
