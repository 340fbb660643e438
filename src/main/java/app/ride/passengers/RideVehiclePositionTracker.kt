/*
 * Keeps a shared ride state's vehicle position current and exposes it as an Rx stream. On
 * construction it launches a coroutine that collects this ride's positions and writes each one
 * into the state flow, whatever state variant that flow holds. Subscribers read the same state
 * flow. For every state that has a vehicle they receive a pair of that position and an autonomy
 * flag, and repeated pairs are dropped.
 */
package app.ride.passengers

import kotlinx.coroutines.flow.distinctUntilChanged
import app.ride.display.RideState
import app.vehicleposition.VehiclePositionObserver
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable

class RideVehiclePositionTracker(
    private val rideId: String,
    private val vehiclePositionObserver: VehiclePositionObserver,
    private val state: MutableStateFlow<RideState>,
    private val coroutineScope: CoroutineScope,
) : VehiclePositionSource {

    init {
        // Collection starts in init, so positions reach the state as soon as the tracker exists
        // and stop when the scope is cancelled.
        coroutineScope.launch {
            val vehiclePosition = vehiclePositionObserver.observePositions(rideId)
            vehiclePosition.collect(VehiclePositionUpdater(state))
        }
    }

    override fun positionEtaPairs(): Observable<Pair<ApiVehiclePosition, Boolean>> =
        RidePositionFlow(state).distinctUntilChanged().asObservable(coroutineScope.coroutineContext)

    private class VehiclePositionUpdater(
        private val state: MutableStateFlow<RideState>,
    ) : FlowCollector<ApiVehiclePosition> {
        override suspend fun emit(value: ApiVehiclePosition) {
            // update re-runs the lambda if another writer changed the state meanwhile, so the
            // other fields of the latest state are kept.
            state.update { state ->
                when (state) {
                    is RideState.Initial -> state.copy(
                        positionData = state.positionData.copy(
                            vehicle = value,
                        ),
                    )

                    is RideState.Ready -> state.copy(
                        positionData = state.positionData.copy(
                            vehicle = value,
                        ),
                    )
                }
            }
        }
    }

    private class RidePositionFlow(
        private val flow: Flow<RideState>,
    ) : Flow<Pair<ApiVehiclePosition, Boolean>> {
        override suspend fun collect(collector: FlowCollector<Pair<ApiVehiclePosition, Boolean>>) {
            flow.collect(PositionEtaPairCollector(collector))
        }

        private class PositionEtaPairCollector(
            private val downstream: FlowCollector<Pair<ApiVehiclePosition, Boolean>>,
        ) : FlowCollector<RideState> {
            override suspend fun emit(value: RideState) {
                // The flag is true only for a Ready state whose vehicle data is marked autonomous.
                // States without a vehicle emit nothing.
                val position = value.positionData.vehicle?.let { position ->
                    position to (value is RideState.Ready && value.rideData?.vehicleData?.autonomous == true)
                }
                if (position != null) {
                    downstream.emit(position)
                }
            }
        }
    }
}
