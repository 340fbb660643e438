/*
 * Loads payment methods by handing the call straight to the discount repository and returning its
 * result or failure outcome unchanged.
 */
package app.payment2

import app.payment3.CancellationOptionsRepository as DiscountRepository
import app.connectivity.ActionOutcome
import app.payment4.PaymentMethod
import result.Result2

class PaymentMethodsRepository(private val repository: DiscountRepository) : PaymentMethodsLoader {

    override suspend fun fetch(): Result2<List<PaymentMethod>, ActionOutcome> {
        return repository.getPaymentMethods()
    }
}
