/*
 * Cancels a ride in two steps: it reads the ride's current version number from the status
 * endpoint, then sends a cancellation request that names that version as the expected one.
 * submitVoucher drives both steps through Retryable.retry, with fetchRide supplying the version
 * and sendCancelRequest posting the request. Both helpers map each failure kind to an
 * ActionOutcome, and both throw Retryable.ConflictException on HTTP 409 instead of returning a
 * failure.
 */
package app.cancellation

import app.api.ApiService
import app.api.Retryable
import app.api.firstErrorCode
import app.api.logFailure
import ride.cancellation.CancellationRequestStatus
import ride.cancellation.CancellationStatementItem
import ride.cancellation.toRequestType
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import errors.ErrorCode
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.Result2
import result.failure
import result.success

class CancelRideRepositoryImpl(
    private val service: ApiService,
) : VoucherSubmitter {
    override suspend fun submitVoucher(
        rideId: String,
        status: CancellationRequestStatus,
        statementItem: CancellationStatementItem?,
    ): Result2<Unit, ActionOutcome> {
        // onSuccess receives the fetch result. An ApiFailure passes through unchanged. An
        // ApiSuccess carrying version 7 produces a request with expectedCurrentVersionNumber = 7,
        // and a null statementItem leaves consequenceId null. retryBlock repeats the same fetch,
        // so a retried attempt reads the version again rather than reusing the earlier one.
        return Retryable.retry(
            block = {
                fetchRide(
                    apiService = service,
                    rideId = rideId,
                )
            },
            retryBlock = {
                fetchRide(
                    apiService = service,
                    rideId = rideId,
                )
            },
            onSuccess = { result ->
                when (result) {
                    is Result2.ApiFailure -> failure(result.error)
                    is Result2.ApiSuccess -> sendCancelRequest(
                        rideId,
                        request = ApiCancellationRequest(
                            expectedCurrentVersionNumber = result.value,
                            requestType = status.toRequestType(),
                            consequenceId = statementItem?.id,
                        ),
                    )
                }
            },
            onFailure = { ActionOutcome.genericError() },
        )
    }

    private suspend fun sendCancelRequest(rideId: String, request: ApiCancellationRequest): Result2<Unit, ActionOutcome> {
        return foldResult(
            result = service.cancelRide(rideId, request),
            onSuccess = { success(Unit) },
            onApiFailure = { error ->
                when {
                    // A conflict is thrown rather than returned, so it leaves this function as an
                    // exception for Retryable to see instead of becoming a product error.
                    error.httpStatusCode == 409 -> throw Retryable.ConflictException
                    else -> {
                        this@CancelRideRepositoryImpl.logFailure(error) { "Failed to cancel ride" }
                        // Uses the first error code the server sent. With none, it falls back to a
                        // product error built from the generic code, whereas fetchRide falls back
                        // to genericError.
                        error.firstErrorCode()?.let { ActionOutcome.productError(it) }
                            ?: ActionOutcome.productError(ErrorMessage.of(ErrorCode.GENERIC))
                    }
                }
            },
            onConnectivityFailure = { error ->
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.w(this@CancelRideRepositoryImpl, "Connectivity error. Failed to cancel ride", error.throwable)
                }
                ActionOutcome.connectivityError()
            },
            onGenericFailure = { error ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.e(this@CancelRideRepositoryImpl, "Failed to cancel ride", error.throwable)
                }
                ActionOutcome.genericError()
            },
        )
    }

    /**
     * Reads the ride status and keeps only its version number, which submitVoucher sends back as
     * the expected current version.
     */
    private suspend fun fetchRide(apiService: ApiService, rideId: String): Result2<Int, ActionOutcome> {
        return foldResult(
            result = apiService.getRideStatus(rideId),
            onSuccess = { response ->
                success(response.version)
            },
            onApiFailure = { error ->
                when {
                    // Same conflict handling as sendCancelRequest, so a 409 while reading also
                    // surfaces as an exception rather than a result.
                    error.httpStatusCode == 409 -> throw Retryable.ConflictException
                    else -> {
                        apiService.logFailure(error) { "error when loading rideId: $rideId" }
                        error.firstErrorCode()?.let { ActionOutcome.productError(it) }
                            ?: ActionOutcome.genericError()
                    }
                }
            },
            onConnectivityFailure = { error ->
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.w(apiService, "Connectivity error. Failed to fetch ride", error.throwable)
                }
                ActionOutcome.connectivityError()
            },
            onGenericFailure = { error ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.e(apiService, "Failed to fetch ride", error.throwable)
                }
                ActionOutcome.genericError()
            },
        )
    }
}
