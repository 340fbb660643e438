/*
 * Runs the repository's removePaymentMethod for the given id inside a cold Single, on the IO
 * dispatcher, each time it is subscribed.
 */
package app.payment2

import app.payment3.CancellationOptionsRepository as DiscountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

class PaymentMethodLookup internal constructor(
    private val repository: DiscountRepository,
) : PaymentMethodLookupContract {

    override fun request(
        paymentMethodId: String,
    ) = rxSingle(Dispatchers.IO) {
        repository.removePaymentMethod(paymentMethodId)
    }
}
