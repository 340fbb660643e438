package app.bootstrap2

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiProduct
import result.Result2

/**
 * Loads the products of the service area, as the bootstrap gives them.
 */
interface GetAllProductsAction {
    suspend fun load(): Result2<List<ApiProduct>, ActionOutcome>

    suspend operator fun invoke(): Result2<List<ApiProduct>, ActionOutcome> = load()

    /** Same as [load], under the ride screens' names. */
    suspend fun getAllProducts(): Result2<List<ApiProduct>, ActionOutcome> = load()

    suspend fun getAll(): Result2<List<ApiProduct>, ActionOutcome> = load()
}
