package app.payment2

import app.payment3.DiscountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

class PaymentMethodLookup internal constructor(
    private val repository: DiscountRepository,
) : PaymentMethodLookupContract {

    override fun findPaymentMethod(
        paymentMethodId: String,
    ) = rxSingle(Dispatchers.IO) {
        repository.getPaymentMethod(paymentMethodId)
    }
}
