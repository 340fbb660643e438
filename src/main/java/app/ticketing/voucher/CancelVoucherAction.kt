/*
 * Cancels a ticketing voucher subscription through the API service and folds the network result
 * into a Result2 of Unit or ActionOutcome. On success the response body is dropped. Each failure
 * kind goes to its own handler, which decides how loudly to log and which outcome to return.
 */
package app.ticketing.voucher

import app.api.ApiService
import app.api.NetworkResult.Failure.ApiFailure
import app.api.NetworkResult.Failure.ApiFailure.InterceptedFailure
import app.api.NetworkResult.Failure.ConnectivityFailure
import app.api.NetworkResult.Failure.GenericFailure
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import logging.logError
import logging.logWarning
import result.Result2
import result.ResultFactory
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import app.connectivity.ActionOutcome

internal class CancelVoucherAction(
    private val iokiService: ApiService
) : CancelTicketingVoucherAction {
    /**
     * foldResult runs exactly one of the five handlers, chosen by the kind of result the call
     * produced.
     */
    override suspend fun cancel(voucherId: String): Result2<Unit, ActionOutcome> =
        iokiService.cancelTicketingVoucherSubscription(voucherId).foldResult(
            onSuccess = { successResult(it) },
            onApiError = { failureResult(it) },
            onConnectivityError = { handleFirstError(it) },
            onGenericError = { handleSecondError(it) },
            onIntercepted = { handleThirdError(it) }
        )

    /**
     * The returned voucher is ignored, so callers learn only that the cancel went through.
     */
    private fun successResult(apiTicketingVoucherResponse: ApiTicketingVoucherResponse): Result2<Unit, ActionOutcome> {
        return ResultFactory.success(Unit)
    }

    private fun failureResult(failure: ApiFailure): Result2<Unit, ActionOutcome> {
        logFailure(failure) { "Failed to cancel ticketing voucher" }
        // If the API sent an error code, that code becomes the outcome. For example, a failure
        // carrying a code yields fromErrorMessage(code), while one with no code falls through to
        // unknownError.
        val productError = failure.firstErrorCode()
        if (productError != null) return ActionOutcome.fromErrorMessage(productError)

        return ActionOutcome.unknownError()
    }

    private fun handleFirstError(failure: ConnectivityFailure): Result2.ApiFailure<ActionOutcome> {
        // Connectivity problems are logged only as warnings and get their own outcome, so callers
        // can tell them apart from unknown errors.
        logWarning(failure.error)
        return ActionOutcome.connectivityError()
    }

    private fun handleSecondError(failure: GenericFailure): Result2.ApiFailure<ActionOutcome> {
        logError(failure.error)
        return ActionOutcome.unknownError()
    }

    /**
     * Unlike the other failure handlers, this one logs nothing.
     */
    private fun handleThirdError(failure: InterceptedFailure): Result2.ApiFailure<ActionOutcome> {
        return ActionOutcome.unknownError()
    }
}
