/*
 * Holds the ride state flow and exposes a Completable that completes when a Ready, non-historical
 * ride reaches a tippable rating status that has not been tipped or cancelled. onStop flags the
 * Ready state as tipped or cancelled.
 */
package app.ride.passengers

import kotlinx.coroutines.rx3.asObservable
import app.ride.display.RideMode
import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update

internal class TicketStateHolder(
    private val stateFlow: MutableStateFlow<RideState>
) : TrackingCallback {

    /**
     * Each subscription collects the StateFlow anew, and the flow replays its current value. A
     * late subscriber therefore completes at once if the current state still qualifies. Because a
     * StateFlow never completes, the error path is not reached.
     */
    private val completion: Completable = stateFlow
        .asFlow()
        .asObservable()
        .firstOrError()
        .ignoreElement()

    /**
     * Once flagged, the Ready state fails the filter, so later subscribers to position keep
     * waiting. Initial states are returned untouched.
     */
    override fun onStop() {
        stateFlow.update { state ->
            when (state) {
                is RideState.Initial -> state
                is RideState.Ready -> state.copy(isTippedOrCancelled = true)
            }
        }
    }

    override val position: Completable get() = completion

    /**
     * A non-Ready state fails the filter. So do historical rides, statuses that are not rating
     * statuses, rating statuses that are not tippable, and states already flagged.
     */
    private fun Flow<RideState>.asFlow() = filter {
        it.let { state ->
            (state as? RideState.Ready)?.let {
                it.rideMode != RideMode.Historical &&
                        (it.rideStatus as? ActiveStatus.RatingStatus)?.isTippable == true &&
                        !it.isTippedOrCancelled
            } ?: false
        }
    }
}
