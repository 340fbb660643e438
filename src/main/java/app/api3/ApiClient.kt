package app.api3

import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import outcome.Outcome

/**
 * The calls of the backend that go through the Ktor client rather than Retrofit.
 */
interface ApiClient {
    /** Ends in [Outcome.Success] holding the list of [ApiPersonalDiscountTypeResponse] and the page meta. */
    suspend fun fetchPersonalDiscountTypes(): Outcome
}
