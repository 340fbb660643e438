package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.Dispatchers
import app.payment3.CancellationOptionsRepository
import io.reactivex.rxjava3.core.Single

class PayPalNonceProvider(
    private val repository: CancellationOptionsRepository,
) : AddressFormatter {

    /**
     * Delegates to the repository, running the suspend call on the given dispatcher and exposing
     * it in the callback-style wrapper.
     */
    override fun fetchNonce(braintreeNonce: String, paypalSecureElement: String): Single<PaypalParams?> =
        rxSingle(Dispatchers.Unconfined) {
            repository.fetchNonce(
                braintreeNonce = braintreeNonce,
                paypalSecureElement = paypalSecureElement,
            )
        }

}
