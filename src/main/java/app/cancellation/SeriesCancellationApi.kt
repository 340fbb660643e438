/*
 * Loads the data for cancelling a series, its information items and selectable reasons, or an
 * ActionOutcome failure; invoke lets an instance be called like a function.
 */
package app.cancellation

import app.connectivity.ActionOutcome
import result.Result2

interface SeriesCancellationApi {
    suspend fun requestSeriesCancellation(id: String): Result2<CancelEldeZoInitialData, ActionOutcome>

    suspend operator fun invoke(id: String): Result2<CancelEldeZoInitialData, ActionOutcome> = requestSeriesCancellation(id)
    data class CancelEldeZoInitialData(
        val cancellationInfoList: List<CancellationInfoItem>,
        val cancellationReasons: List<CancellationReasonItem>,
    )
}
