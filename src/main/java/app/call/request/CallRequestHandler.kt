/*
 * Sends a request to log a phone call, passing the phone number as the call id, and turns the
 * network result into a Result2 with an ErrorMessage on the success side and a ProductError on the
 * failure side. Each kind of outcome goes to its own private handler, which logs it at a matching
 * level and picks the product error.
 */
package app.call.request

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import logging.logError
import logging.logWarning
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome as ProductError
import result.Result2
import result.asSuccess
import ride.vehicledetails.VehicleErrors

internal class CallRequestHandler(
    private val iokiService: ApiService,
) : RequestPhoneCallAction {

    override suspend fun requestCall(
        phoneNumber: String,
    ): Result2<ErrorMessage, ProductError> {
        // Each of the five outcome kinds goes to its own handler, and every handler returns the
        // same Result2 type, so the fold yields one value.
        return iokiService.logPhoneCall(
            callId = phoneNumber,
        ).foldResult(
            onSuccess = ::mapUnitResult,
            onApiError = ::handleRequestFailure,
            onConnectivityError = ::handleAcceptedResponse,
            onGenericError = ::handleRejectedResponse,
            onIntercepted = ::handleFailureResponse,
        )
    }

    private fun mapUnitResult(result: Unit): Result2<ErrorMessage, ProductError> {
        // The Unit payload is ignored, and the result is a success holding the default vehicle
        // error message resource.
        return ErrorMessage.fromResource(VehicleErrors.DEFAULT).asSuccess()
    }

    private fun handleRequestFailure(
        result: NetworkResult.Failure.ApiFailure,
    ): Result2<ErrorMessage, ProductError> {
        logFailure(result) { requestErrorMessage() }

        // An API failure that carries an error code becomes a product error built from that code.
        // If it carries no code, the result falls back to the generic error.
        return result.firstErrorCode()
            ?.let { ProductError.fromErrorMessage(it) }
            ?: ProductError.genericError()
    }

    private fun requestErrorMessage(): String {
        return "error on requesting call"
    }

    private fun handleAcceptedResponse(
        result: NetworkResult.Failure.ConnectivityFailure,
    ): Result2<ErrorMessage, ProductError> {
        // Connectivity failures are logged only as warnings and map to the separate connectivity
        // error rather than the generic one.
        logWarning(result.error)

        return ProductError.connectivityError()
    }

    private fun handleRejectedResponse(
        result: NetworkResult.Failure.GenericFailure,
    ): Result2<ErrorMessage, ProductError> {
        logError(result.error)

        return ProductError.genericError()
    }

    private fun handleFailureResponse(
        result: NetworkResult.Failure.ApiFailure.InterceptedFailure,
    ): Result2<ErrorMessage, ProductError> {
        // The log message is passed as a lambda. Intercepted failures end as the generic error,
        // whatever they contain.
        logFailure(result) { retryErrorMessage() }

        return ProductError.genericError()
    }

    private fun retryErrorMessage(): String {
        return "error on requesting call"
    }
}
