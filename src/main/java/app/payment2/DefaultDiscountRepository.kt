package app.payment2

import app.payment3.CancellationOptionsRepository as DiscountRepository
import app.connectivity.ActionOutcome
import result.Result2

class DefaultDiscountRepository(private val repository: DiscountRepository) : AddPaymentMethodAction {
    /**
     * Saves the payment method with this id (made with Stripe) to the user's payment methods.
     */
    override suspend fun execute(discountTypeId: String): Result2<Unit, ActionOutcome> {
        return repository.fetchPaymentMethod(discountTypeId)
    }
}
