package app.payment2

import Rh.e0_2
import Zh.q_2
import app.payment3.CancellationOptionsRepository
import gh.u_2

class PayPalNonceProvider(
    private val repository: CancellationOptionsRepository,
) : AddressFormatter {

    /**
     * Delegates to the repository, running the suspend call on the given dispatcher and exposing
     * it in the callback-style wrapper.
     */
    override fun fetchNonce(braintreeNonce: String, paypalSecureElement: String): u_2<PaypalParams?> =
        q_2.b(e0_2.d()) {
            repository.fetchNonce(
                braintreeNonce = braintreeNonce,
                paypalSecureElement = paypalSecureElement,
            )
        }

}
