package marketing

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import app.marketing.DataCollectionController
import com.dormeria.lib.api.v1.models.ApiMarketingResponse
import logging.logError
import logging.logWarning
import app.connectivity.ActionOutcome
import result.Result2
import result.ResultFactory

class MarketingChannelsUpdater(
    private val iokiService: ApiService,
    private val marketingManager: DataCollectionController,
) : AccountSource {

    /**
     * Connectivity failures map to a fatal error; API and generic failures map to non-fatal ones.
     */
    override suspend fun setMarketingChannels(enabled: Boolean): Result2 =
        updateChannel(enabled).foldResult(
            onSuccess = { uiMessages: ApiMarketingResponse ->
                if (enabled) {
                    marketingManager.stop()
                } else {
                    marketingManager.reset()
                }
                ResultFactory.success(Unit)
            },
            onApiFailure = { failure ->
                logFailure(failure) { "error while updating marketing" }
                ActionOutcome.ProductErrorCompanion.nonFatal()
            },
            onConnectivityFailure = { failure ->
                logWarning(failure.error)
                ActionOutcome.ProductErrorCompanion.fatal()
            },
            onGenericFailure = { failure ->
                logError(failure.error)
                ActionOutcome.ProductErrorCompanion.nonFatal()
            },
        )

    /**
     * Picks the enable or disable endpoint; the response body is not used by the caller.
     */
    private suspend fun updateChannel(enabled: Boolean): NetworkResult<ApiMarketingResponse> =
        if (enabled) {
            iokiService.enableMarketing()
        } else {
            iokiService.disableMarketing()
        }
}
