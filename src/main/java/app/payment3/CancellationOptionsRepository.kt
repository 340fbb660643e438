package app.payment3

import app.connectivity.ActionOutcome
import app.payment4.PaymentMethod
import kotlinx.coroutines.flow.Flow
import result.Result2

/**
 * The user's payment methods: read once, added (PayPal nonce and device data), removed, fetched by
 * id, and streamed so that screens reload after each change.
 */
interface CancellationOptionsRepository {
    suspend fun getPaymentMethods(): Result2<List<PaymentMethod>, ActionOutcome>

    suspend fun addPaymentMethod(first: String, second: String): Result2<Unit, ActionOutcome>

    suspend fun removePaymentMethod(id: String): Result2<Unit, ActionOutcome>

    suspend fun fetchPaymentMethod(id: String): Result2<Unit, ActionOutcome>

    fun refresh()

    /** Loading, then Loaded(list of payment methods) after each refresh (app.retry.LoadState). */
    fun stream(): Flow<Any?>
}
