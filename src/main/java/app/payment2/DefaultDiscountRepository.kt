package app.payment2

import app.payment3.DiscountRepository

class DefaultDiscountRepository(private val repository: DiscountRepository) : AddPaymentMethodAction {
    /**
     * Returns null when the repository has no discount type for this id.
     */
    override suspend fun fetchDiscountType(discountTypeId: String): PersonalDiscountType? {
        return repository.getDiscountType(discountTypeId)
    }
}
