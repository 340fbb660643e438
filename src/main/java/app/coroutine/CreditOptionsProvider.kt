/*
 * Reads the bootstrap response and returns its provider's offered credit packages as a success, or
 * the product-error failure when no bootstrap response comes back.
 */
package app.coroutine

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage
import result.Result2
import result.success

class CreditOptionsProvider(
    private val bootstrapRepository: BootstrapRepository
) : SuspendTask {

    override suspend fun run(): Result2<List<ApiOfferedCreditPackage>, ActionOutcome> {
        val bootstrapResponse = bootstrapRepository.fetchBootstrapResponse()
            ?: return ActionOutcome.ProductErrorCompanion.failure()

        // A missing credit options block or package list gives an empty successful list, not a
        // failure.
        val creditOptions = bootstrapResponse.provider
            .creditOptions?.packages
            ?: emptyList()

        return creditOptions.success()
    }
}
