package app.payment2

import app.payment3.DiscountRepository

class PaymentMethodsRepository(private val repository: DiscountRepository) : PaymentMethodsLoader {

    /**
     * Delegates straight to the discount repository without transforming the result.
     */
    override suspend fun load(): Result {
        return repository.fetchDiscounts()
    }
}
