/*
 * Requests a cancellation voucher for a ride and turns the answer into a
 * CancellationRequestStatus.RideItem or an ActionOutcome. The response type becomes the item's
 * reputation, and the response fee becomes a Money value. Failures are split by kind: a missing
 * voucher is shown as a product error, and an HTTP 409 is thrown as Retryable.ConflictException.
 */
package app.cancellation

import app.api.ApiErrorCode
import app.api.ApiService
import app.api.Retryable
import app.api.hasErrorCode
import app.api.logFailure
import ride.cancellation.CancellationRequestStatus
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import app.payment4.Money
import result.Result2
import result.success
import app.ride.cancel.ScreenStringIds

class CancellationVoucherServiceImpl(
    private val service: ApiService,
) : CancellationVoucherAction {
    override suspend fun cancelVoucher(rideId: String, request: ApiCancellationVoucherRequest): Result2<CancellationRequestStatus, ActionOutcome> {
        return foldResult(
            result = service.createCancellationVoucher(id = rideId, request = request),
            onSuccess = { response ->
                success(
                    CancellationRequestStatus.RideItem(
                        reputation = response.type,
                        item = Money(response.feeObject.amount, response.feeObject.currency),
                    ),
                )
            },
            onApiFailure = { error ->
                when {
                    // This check comes before the 409 check, so an error carrying the not-found
                    // code yields the product error whatever its status code.
                    error.hasErrorCode(ApiErrorCode.CANCELLATION_VOUCHER_NOT_FOUND) -> {
                        ActionOutcome.productError(ErrorMessage.of(ScreenStringIds.stringTitle))
                    }

                    // A conflict is thrown instead of returned, so it reaches the caller as an
                    // exception rather than as a result.
                    error.httpStatusCode == 409 -> throw Retryable.ConflictException
                    else -> {
                        this@CancellationVoucherServiceImpl.logFailure(error) {
                            "Failed to get cancellation voucher"
                        }
                        // Any other API error is logged and reported generically; the server's
                        // error codes are not passed on here.
                        ActionOutcome.genericError()
                    }
                }
            },
            onConnectivityFailure = { error ->
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.w(
                        this@CancellationVoucherServiceImpl,
                        "Failed to get cancellation voucher due to connectivity issues",
                        error.throwable,
                    )
                }
                ActionOutcome.connectivityError()
            },
            onGenericFailure = { error ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.e(this@CancellationVoucherServiceImpl, "Failed to get cancellation voucher", error.throwable)
                }
                ActionOutcome.genericError()
            },
        )
    }
}
