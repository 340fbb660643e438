/*
 * Declares how to request cancellation data for an id and cancel type, yielding information items
 * and reasons or an ActionOutcome failure.
 */
package app.cancellation

import app.booking.CancelArgs
import app.connectivity.ActionOutcome
import result.Result2

interface CancellationRequestApi {
    suspend fun requestCancellation(id: String, cancelType: CancelArgs.CancelType): Result2<CancelData, ActionOutcome>

    data class CancelData(val cancellationInfoList: List<CancellationInfoItem>, val cancellationReasons: List<CancellationReasonItem>)
}
