/*
 * Cancels a ride through Retryable.retry. fetchStop hands retry lambdas that fetch a cancellation
 * reason id with fetchCancellationReasonId and then call requestCancel with it. requestCancel
 * folds the cancel response: success becomes Unit, and an API 409 is thrown as
 * Retryable.ConflictException instead of being mapped. Every other failure is logged and turned
 * into a ProductError. Apart from the first lambda passed to retry, nothing reads stopId.
 */
package app.ride.booking

import app.api.ApiService
import app.api.NetworkResult
import app.api.Retryable
import app.api.firstErrorCode
import app.api.fold
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ProductError
import logging.LogLevel
import logging.Logger
import result.Result2
import result.failure
import result.success

/**
 * Cancels a ride. A conflict response is handed to [Retryable], other failures are mapped to a [ProductError].
 */
class RideCanceller(
    private val iokiService: ApiService,
) : StopQuery {

    /**
     * Retryable.retry gets four lambdas: one yields success(stopId), one fetches the reason id,
     * one maps that fetch result, and one yields an unknown error. A failed fetch passes its error
     * on unchanged, and a successful one triggers requestCancel with the fetched id.
     */
    override suspend fun fetchStop(rideId: String, stopId: Int): Result2<Unit, ProductError> =
        Retryable.retry(
            { success(stopId) },
            { fetchCancellationReasonId(iokiService, rideId) },
            { result ->
                when (result) {
                    is Result2.ApiFailure -> failure(result.error)
                    is Result2.ApiSuccess -> requestCancel(rideId, result.value)
                }
            },
            { ProductError.unknownError() },
        )

    /**
     * Performs the cancellation of the ride.
     *
     * @param rideId Id of the ride
     * @param cancellationReasonId Reason of the cancellation
     */
    private suspend fun requestCancel(rideId: String, cancellationReasonId: Int): Result2<Unit, ProductError> {
        // Each fold branch returns a Result2, except the API branch on a 409, which throws.
        return iokiService.cancelRide(rideId, ApiCancellationRequest(cancellationReasonId, null, null)).fold(
            onSuccess = ::mapSuccess,
            onApiError = ::mapApiError,
            onConnectivityError = ::mapConnectivityError,
            onGenericError = ::mapUnknownError,
        )
    }

    /**
     * The returned ride body is ignored; only the fact that the request succeeded is reported.
     */
    private fun mapSuccess(apiRideResponse: ApiRideResponse): Result2<Unit, ProductError> {
        return success(Unit)
    }

    private fun mapConnectivityError(networkFailure: NetworkResult.Failure.ConnectivityFailure): Result2<Unit, ProductError> {
        val throwable = networkFailure.error
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(this, "Connectivity error. Failed to cancel ride", throwable)
        }
        return ProductError.connectivityError()
    }

    /**
     * A 409 is thrown rather than returned so that it leaves the fold and reaches Retryable. Any
     * other status becomes apiError with the failure's first error code, or unknownError when the
     * failure has no code.
     */
    private fun mapApiError(networkFailure: NetworkResult.Failure.ApiFailure): Result2<Unit, ProductError> {
        // HTTP 409 Conflict
        if (networkFailure.httpStatusCode == 409) {
            throw Retryable.ConflictException
        }

        logFailure(networkFailure) { "Failed to cancel ride" }

        return networkFailure.firstErrorCode()?.let { ProductError.apiError(it) } ?: ProductError.unknownError()
    }

    /**
     * Generic failures are logged at error level, while connectivity failures above are logged at
     * warning level.
     */
    private fun mapUnknownError(runtimeFailure: NetworkResult.Failure.GenericFailure): Result2<Unit, ProductError> {
        val throwable = runtimeFailure.error
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this, "Failed to cancel ride", throwable)
        }
        return ProductError.unknownError()
    }
}
