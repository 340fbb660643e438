/*
 * Exposes the repository's refresh as an invokable action and returns whatever refresh returns,
 * unchanged.
 */
package app.payment2

import app.payment3.CancellationOptionsRepository as DiscountRepository

class PaymentRepositoryRefresher internal constructor(
    private val repository: DiscountRepository,
) : PaymentRepositoryRefresherContract {
    override operator fun invoke() = repository.refresh()
}
