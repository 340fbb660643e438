/*
 * Fetches the initial cancellation data for a single ride or for a ride series and puts both into
 * one CancelData shape: a list of voucher entries plus cancellation reasons. The cancel type
 * decides which of the two injected APIs is called. Failures from either API are returned
 * unchanged.
 */
package app.cancellation

import app.booking.CancelArgs
import app.connectivity.ActionOutcome
import result.Result2
import ride.cancellation.CancellationVoucherResult

class UseCaseBundle(
    private val getCancelSingleRideInitialDataAction: RideCancellationApi,
    private val getCancelEldeZoInitialDataAction: SeriesCancellationApi,
) : CancellationRequestApi {

    override suspend fun requestCancellation(
        rideId: String,
        type: CancelArgs.CancelType,
    ): Result2<CancellationRequestApi.CancelData, ActionOutcome> {
        return when (type) {
            CancelArgs.CancelType.RIDE -> {
                // A single-ride response has only one token. It is wrapped in a one-element
                // voucher list keyed by the requested id. For example, rideId "r1" with token t
                // gives [CancellationVoucherResult("r1", t)].
                val result = getCancelSingleRideInitialDataAction(rideId)
                when (result) {
                    is Result2.ApiSuccess -> {
                        Result2.ApiSuccess(
                            CancellationRequestApi.CancelData(
                                cancellationInfoList = listOf(
                                    CancellationVoucherResult(
                                        rideId,
                                        result.value.cancellationToken,
                                    )
                                ),
                                cancellationReasons = result.value.cancellationReasons,
                            )
                        )
                    }
                    is Result2.ApiFailure -> result
                }
            }
            CancelArgs.CancelType.RIDE_SERIES -> {
                // The series response already holds its own voucher list, so that list is passed
                // on directly.
                val result = getCancelEldeZoInitialDataAction(rideId)
                when (result) {
                    is Result2.ApiSuccess -> {
                        Result2.ApiSuccess(
                            CancellationRequestApi.CancelData(
                                cancellationInfoList = result.value.cancellationInfoList,
                                cancellationReasons = result.value.cancellationReasons,
                            )
                        )
                    }
                    is Result2.ApiFailure -> result
                }
            }
        }
    }
}
