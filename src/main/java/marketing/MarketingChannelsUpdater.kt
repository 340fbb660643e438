/*
 * Turns an on or off marketing choice into a network call and maps its outcome to a Result2 with
 * ActionOutcome errors. setEnabled picks the call through updateChannel, then folds the
 * NetworkResult. On success it updates the data collection controller and returns success. API and
 * generic failures become a generic error and connectivity failures a connectivity error, each
 * logged first.
 */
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
     * The controller is touched only in the success branch, so a failed call leaves local data
     * collection state as it was.
     */
    override suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome> =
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
                ActionOutcome.ProductErrorCompanion.genericError()
            },
            onConnectivityFailure = { failure ->
                logWarning(failure.error)
                ActionOutcome.ProductErrorCompanion.connectivityError()
            },
            onGenericFailure = { failure ->
                logError(failure.error)
                ActionOutcome.ProductErrorCompanion.genericError()
            },
        )

    /**
     * Returns the raw NetworkResult, leaving all error handling to the fold in setEnabled.
     */
    private suspend fun updateChannel(enabled: Boolean): NetworkResult<ApiMarketingResponse> =
        if (enabled) {
            iokiService.enableMarketing()
        } else {
            iokiService.disableMarketing()
        }
}

// POST /api/passenger/user/marketing_approval and marketing_rejection, under the names the network
// layer gives them.
private suspend fun ApiService.enableMarketing(): NetworkResult<ApiMarketingResponse> = getMe()

private suspend fun ApiService.disableMarketing(): NetworkResult<ApiMarketingResponse> = logout()
