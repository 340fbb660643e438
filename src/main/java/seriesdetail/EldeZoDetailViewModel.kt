/*
 * Turns the repository's stream for one eldeZoId into screen state. It starts at Loading, init
 * maps each emission through the formatter into an EldeZo state, and close() switches to Close.
 */
package seriesdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ride.current.SuspendAction
import retry.toLoggedState
import app.eldezo.EldeZoRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import seriesdetail.EldeZoDetailState.Close
import seriesdetail.EldeZoDetailState.Loading
import seriesdetail.EldeZoDetailState.EldeZo

class EldeZoDetailViewModel internal constructor(
    private val eldeZoDetailFormatter: SeriesTextSource,
    private val eldeZoObserver: EldeZoRepository,
    private val eldeZoId: String,
    private val getCurrentRideAction: SuspendAction,
) : ViewModel() {
    private val state = Loading.toLoggedState<EldeZoDetailState>(viewModelScope, "EldeZo")

    val exposedState: StateFlow<EldeZoDetailState> = state

    init {
        viewModelScope.launch {
            // collectLatest cancels the mapping of an older emission if a newer one arrives while
            // it is suspended, so only the newest value lands.
            eldeZoObserver.observe(eldeZoId).collectLatest { eldeZo ->
                state.update {
                    // The whole state is replaced, not merged; isCancellable is true when at least
                    // one ride is cancellable, so an empty ride list gives false.
                    EldeZo(
                        dateListText = eldeZoDetailFormatter.dateListText(eldeZo),
                        originToDestinationText = eldeZoDetailFormatter.originToDestinationText(eldeZo),
                        rideRows = eldeZoDetailFormatter.rideRows(eldeZo),
                        hasOngoingRide = getCurrentRideAction.execute() != null,
                        isCancellable = eldeZo.rides.any { it.isCancellable },
                    )
                }
            }
        }
    }

    fun close() {
        state.value = Close
    }
}
