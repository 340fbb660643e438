/*
 * Each invoke call returns repository.stream() directly, so collectors see that flow's emissions
 * typed as Any?.
 */
package app.payment2

import kotlinx.coroutines.flow.Flow
import app.payment3.CancellationOptionsRepository as DiscountRepository

/**
 * Exposes the repository's stream.
 */
class PaymentMethodStreamProvider(private val repository: DiscountRepository) : PaymentRequestType {

    override fun invoke(): Flow<Any?> = repository.stream()
}
