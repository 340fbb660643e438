/*
 * Loads what is needed to start cancelling a ride, the cancellation status plus selectable
 * reasons, or an ActionOutcome failure; invoke lets an instance be called like a function.
 */
package app.cancellation

import ride.cancellation.CancellationRequestStatus
import app.connectivity.ActionOutcome
import result.Result2

interface RideCancellationApi {
    suspend fun requestRideCancellation(id: String): Result2<CancelRideInitialData, ActionOutcome>

    suspend operator fun invoke(id: String): Result2<CancelRideInitialData, ActionOutcome> = requestRideCancellation(id)
    data class CancelRideInitialData(
        val cancellationToken: CancellationRequestStatus,
        val cancellationReasons: List<CancellationReasonItem>,
    )
}
