package app.bootstrap2

import app.bootstrap.BootstrapRepository
import app.connectivity.ActionOutcome
import results.success

class RetryPolicy(
    private val bootstrapRepository: BootstrapRepository
) : GetAllProductsAction {

    /**
     * A bootstrap error becomes a failure outcome, and a success becomes the bootstrap's products.
     */
    override suspend fun load(): ActionOutcome =
        when (val result = bootstrapRepository.fetchBootstrap()) {
            is BootstrapRepository.Result.BootstrapError -> ActionOutcome.failure()
            is BootstrapRepository.Result.Success -> result.bootstrap.products.success()
        }
}
