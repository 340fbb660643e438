package app.cancellation

import cancelrequest.CancellationRequestStatus
import app.connectivity.ActionOutcome
import result.Result2

/**
 * Starts cancelling one ride; the returned status is kept as a token for the later submit.
 */
interface RideCancellationApi {
    suspend fun requestRideCancellation(id: String): Result2<CancelRideInitialData, ActionOutcome>
    data class CancelRideInitialData(
        val cancellationToken: CancellationRequestStatus,
        val cancellationReasons: List<CancellationReasonItem>,
    )
}
