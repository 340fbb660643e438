/*
 * Sends the customer form to the backend and turns the network result into a SubmitResult.
 * ApiRequestMapper maps the form to a request, and foldResult passes the result to one of four
 * handlers typed by case: success, API failure, lost connection, or other error. API failures and
 * other errors are logged; a lost connection is not.
 */
package selvatec.form

import com.dormeria.lib.api.v1.models.ApiSelvaTecUrlResponse
import errors.ErrorCode
import logging.logError
import text.ref.ErrorMessage
import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure

internal class SelvaTecSubmitter(
    private val iokiService: ApiService,
) : SelvaTecSubmitAction {

    override suspend fun submitSelvaTecForm(form: SelvaTecSubmitAction.SelvaTecForm): SelvaTecSubmitAction.SubmitResult {
        return iokiService.createSelvaTecCustomer(ApiRequestMapper.toRequest(form))
            .foldResult(
                ::toSuccessResult,
                ::toFailureResult,
                ::toOfflineResult,
                ::toErrorResult,
            )
    }

    private fun toSuccessResult(response: ApiSelvaTecUrlResponse): SelvaTecSubmitAction.SubmitResult {
        // A missing url is passed on as Success(null) rather than turned into a failure.
        return SelvaTecSubmitAction.SubmitResult.Success(response.url)
    }

    private fun toFailureResult(failure: NetworkResult.Failure.ApiFailure): SelvaTecSubmitAction.SubmitResult {
        logFailure(failure) { "Failure when submitting SelvaTec customer form" }
        // The first server error code becomes the message when present; otherwise the generic
        // error resource is used.
        return SelvaTecSubmitAction.SubmitResult.Failure(
            failure.firstErrorCode() ?: ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR)
        )
    }

    private fun toOfflineResult(failure: NetworkResult.Failure.ConnectivityFailure): SelvaTecSubmitAction.SubmitResult {
        // Offline maps straight to the no-connection message, with nothing logged.
        return SelvaTecSubmitAction.SubmitResult.Failure(ErrorMessage.fromResource(ErrorCode.NO_CONNECTION))
    }

    private fun toErrorResult(failure: NetworkResult.Failure.GenericFailure): SelvaTecSubmitAction.SubmitResult {
        logError(failure.error)
        return SelvaTecSubmitAction.SubmitResult.Failure(ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR))
    }
}
