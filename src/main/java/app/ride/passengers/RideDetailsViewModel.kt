/*
 * Turns the shared ride state into two streams for a map listener: whether the ride is en route,
 * and a share-ride message. start maps the state flow through ActiveStateFlow, and end listens on
 * the action relay for ShareRideInformation events. onChanged produces those events: for a Ready
 * ride it launches a coroutine that looks up the product name, builds the message and pushes it
 * into the relay that end observes.
 */
package app.ride.passengers

import relay.ActionRelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.bootstrap2.GetAllProductsAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx3.asObservable
import app.booking.HopTimeMapper
import app.ride.display.NavigationEvent
import app.ride.display.RideState
import app.ride.display.RideStatus
import app.startup.StartupIds
import result.getOrNull
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import td.FormatDisplayTimesAction

class RideDetailsViewModel(
    private val getAllProductsAction: GetAllProductsAction,
    private val formatDisplayTimesAction: FormatDisplayTimesAction,
    private val signaler: ActionRelay,
    private val state: MutableStateFlow<RideState>,
    private val coroutineScope: CoroutineScope,
) : MapListener {

    /**
     * Built anew on each getter call; a new subscriber first gets the flow's current state mapped
     * to a boolean.
     */
    override val start: Observable<Boolean>
        get() = ActiveStateFlow(state).asObservable()

    override val end: Observable<ErrorMessage>
        get() = signaler.ofType(NavigationEvent.ShareRideInformation::class.java)
            .map { it.rideInformation }

    override fun onChanged() {
        // The state is read once into uiState, so the coroutine works on that snapshot even if the
        // flow changes before it runs.
        when (val uiState = state.value) {
            is RideState.Initial -> Unit
            is RideState.Ready -> {
                coroutineScope.launch {
                    val productName = loadProductName(uiState.rideData.productId)

                    // Format arguments in order: product name, pickup address (origin address when
                    // no pickup is set), destination address, destination time formatted in the
                    // ride's timezone, driver name, licence plate; the last two are empty when
                    // absent.
                    signaler.accept(
                        NavigationEvent.ShareRideInformation(
                            ErrorMessage.fromResource(
                                StartupIds.share_ride_information_text,
                                productName,
                                uiState.rideData.pickup?.address?.name ?: uiState.rideData.origin.address.name,
                                uiState.rideData.destination.address.name,
                                formatDisplayTimesAction.format(
                                    HopTimeMapper.map(uiState.rideData.destination),
                                    uiState.rideData.timezone,
                                ),
                                uiState.rideData.driverData?.driverName ?: "",
                                uiState.rideData.vehicleData?.licensePlate ?: "",
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Yields an empty string when the product list fails to load or no product has this id, so the
     * share text is still sent.
     */
    private suspend fun loadProductName(productId: String): String =
        getAllProductsAction.getAll().getOrNull()
            ?.firstOrNull { it.id == productId }
            ?.name
            ?: ""

    // Emits whether the ride is currently en route
    private class ActiveStateFlow(
        private val upstream: Flow<RideState>,
    ) : Flow<Boolean> {
        /**
         * Each collect starts its own collection of upstream, and consecutive states that map to
         * the same boolean are each emitted again, with no deduplication.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ActiveStateCollector(collector))
        }

        private class ActiveStateCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<RideState> {
            override suspend fun emit(value: RideState) {
                collector.emit(value is RideState.Ready && value.rideStatus is RideStatus.ActiveStatus.EnRoute)
            }
        }
    }
}
