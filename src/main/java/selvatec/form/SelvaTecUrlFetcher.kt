/*
 * Requests the SelvaTec URL from the backend for a given StateBuilder.PaymentType and turns the
 * network result into a Result2 holding either the URL or an ActionOutcome. foldResult passes each
 * case to a handler typed for it. Every path other than a present url ends in a
 * ProductErrorCompanion outcome and writes a log entry.
 */
package selvatec.form

import com.dormeria.lib.api.v1.models.ApiSelvaTecUrlResponse
import logging.Logger
import logging.logError
import network.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.connectivity.ActionOutcome
import result.Result2
import result.success

internal class SelvaTecUrlFetcher(
    private val iokiService: ApiService,
) : StateBuilder {

    override suspend fun fetch(state: StateBuilder.PaymentType): Result2<String, ActionOutcome> {
        return iokiService
            .getSelvaTecUrl(state.toRequest())
            .foldResult(
                ::toUrlResult,
                ::toFailureResult,
                ::toOfflineResult,
                ::toErrorResult,
            )
    }

    private fun toUrlResult(response: ApiSelvaTecUrlResponse): Result2<String, ActionOutcome> {
        // A response without a url is not a success: it becomes the generic error and is logged as
        // an error.
        return response.url?.let { success(it) } ?: ActionOutcome.ProductErrorCompanion.genericError().also {
            Logger.e(this, "getSelvaTecUrl from backend sends us a nullable url! Stellwerk broken?", null)
        }
    }

    private fun toFailureResult(failure: NetworkResult.Failure.ApiFailure): Result2<String, ActionOutcome> {
        Logger.w(this, "Failure on getting SelvaTec url", null)
        // The first backend error code, when present, becomes the outcome message; otherwise the
        // generic error is returned.
        return failure.firstErrorCode()?.let { ActionOutcome.ProductErrorCompanion.fromMessage(it) }
            ?: ActionOutcome.ProductErrorCompanion.genericError()
    }

    private fun toOfflineResult(failure: NetworkResult.Failure.ConnectivityFailure): Result2<String, ActionOutcome> {
        // Connectivity loss gets a dedicated no-connection outcome rather than the generic error.
        Logger.w(this, "Could not load SelvaTec Url. No Connection.", null)
        return ActionOutcome.ProductErrorCompanion.noConnection()
    }

    private fun toErrorResult(failure: NetworkResult.Failure.GenericFailure): Result2<String, ActionOutcome> {
        logError(failure.error)
        return ActionOutcome.ProductErrorCompanion.genericError()
    }
}
