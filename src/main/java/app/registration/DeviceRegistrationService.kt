/*
 * Registers a push token with the backend through `retryWithDelays` (limit 5), turning each
 * outcome of `foldResult` into a Result2. Each handler either returns a final result or throws
 * DelayedRetryException to ask for another attempt. If that exception escapes the retry helper,
 * the catch turns its optional customError into the failure.
 */
package app.registration

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import result.Result2
import result.failure
import result.success
import com.dormeria.lib.api.v1.models.ApiDeviceRequest
import com.dormeria.lib.api.v1.models.ApiDeviceResponse
import text.ref.ErrorMessage
import logging.logError
import logging.logWarning
import app.retry.DelayedRetryException
import app.retry.retryWithDelays
import app.connectivity.ActionOutcome

class DeviceRegistrationService(private val iokiService: ApiService) : DeviceRegistrar {
    /**
     * The cast is needed because the retry block's result type is not inferred as Result2<Unit,
     * ActionOutcome>.
     */
    override suspend fun registerDevice(token: String): Result2<Unit, ActionOutcome> = try {
        retryWithDelays(limit = 5) {
            iokiService.registerDevice(ApiDeviceRequest(token))
                .foldResult(
                    onSuccess = { handleSuccess(it) },
                    onServerError = { handleServerError(it) },
                    onRetryableError = { handleRetryableError(it) },
                    onException = { handleExceptionError(it) },
                    onFailureResponse = { handleFailureResponse(it) }
                )
        } as Result2<Unit, ActionOutcome>
    } catch (e: DelayedRetryException) {
        // With no customError set (a server error other than 406, or an exception without a
        // message), the result falls back to productError.
        e.customError?.let { failure(it) } ?: ActionOutcome.productError
    }

    private fun handleSuccess(response: ApiDeviceResponse): Result2<Unit, ActionOutcome> = success(Unit)

    @Suppress("MaxLineLength")
    private fun handleServerError(failure: NetworkResult.Failure.ApiFailure): Result2<Unit, ActionOutcome> {
        logFailure(failure) { "error on registering fcm token" }
        // Only HTTP 406 is treated as final. Every other server status throws so that the call is
        // attempted again.
        if (failure.httpStatusCode != 406) {
            throw DelayedRetryException()
        }
        return ActionOutcome.productError
    }

    @Suppress("MaxLineLength")
    private fun handleRetryableError(failure: NetworkResult.Failure.ConnectivityFailure): Result2<Unit, ActionOutcome> {
        logWarning(failure.error)
        // The exception carries PaypalErrorCode as its customError, and that value becomes the
        // failure if this exception is the one caught.
        throw DelayedRetryException(ActionOutcome.PaypalErrorCode)
    }

    @Suppress("MaxLineLength")
    private fun handleExceptionError(failure: NetworkResult.Failure.GenericFailure): Result2<Unit, ActionOutcome> {
        logError(failure.error)

        // A null exception message leaves error null, which later yields productError.
        val error = failure.error.message?.let { ActionOutcome.Known(ErrorMessage.fromText(it)) }
        throw DelayedRetryException(error)
    }

    @Suppress("MaxLineLength")
    private fun handleFailureResponse(failure: NetworkResult.Failure.ApiFailure.InterceptedFailure): Result2<Unit, ActionOutcome> {
        logFailure(failure) { "error on registering fcm token" }
        // Intercepted failures end the attempt without a retry.
        return ActionOutcome.productError
    }
}
