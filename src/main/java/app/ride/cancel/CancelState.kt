/*
 * Describes the cancel screen's stages: the start, fetching initial data, no token, and a loaded
 * state that holds info items, the reasons, an optional chosen reason and the cancellation UI
 * state.
 */
package app.ride.cancel

import app.cancellation.CancellationInfoItem
import ride.cancellation.CancellationStatementItem

internal sealed interface CancelState {
    data object Initial : CancelState
    data object FetchingInitialData : CancelState
    data object NoToken : CancelState
    data class HasTokens(
        val cancellationInfoList: List<CancellationInfoItem>,
        val cancellationReason: List<CancellationStatementItem>,
        val selectedCancellationReason: CancellationStatementItem?,
        val cancellation: UiState,
    ) : CancelState
}
