/*
 * Loads products by fetching the bootstrap and returning its product list on success, or a generic
 * failure outcome on any bootstrap error.
 */
package app.bootstrap2

import app.bootstrap.BootstrapRepository
import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiProduct
import result.Result2
import result.success

class RetryPolicy(
    private val bootstrapRepository: BootstrapRepository
) : GetAllProductsAction {

    override suspend fun load(): Result2<List<ApiProduct>, ActionOutcome> =
        when (val result = bootstrapRepository.fetchBootstrap()) {
            is BootstrapRepository.BootstrapResult.BootstrapError -> ActionOutcome.failure()
            is BootstrapRepository.BootstrapResult.Success -> success(result.bootstrap.products)
        }
}
