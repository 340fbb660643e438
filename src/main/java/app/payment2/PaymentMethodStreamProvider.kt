package app.payment2

import Uh.g_2
import app.payment3.DiscountRepository

/**
 * Exposes the repository's stream.
 */
class PaymentMethodStreamProvider(private val repository: DiscountRepository) : PaymentRequestType {

    /**
     * Emitted values may be null, so callers must handle that.
     */
    override fun invoke(): g_2<DiscountApplication?> = repository.stream()
}
