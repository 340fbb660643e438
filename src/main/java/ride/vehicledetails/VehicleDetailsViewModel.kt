/*
 * Shows vehicle and driver details for one ride and lets the user request a phone call. On
 * creation it collects the ride observable as a flow, and each response replaces the whole state
 * with a fresh Loaded snapshot. requestPhoneCall and setCallButtonEnabled edit that Loaded state,
 * and their changes last only until the next ride response overwrites them. Call results and error
 * messages are emitted into the SheetComponent, and uiState is the ValueFetcher items of that
 * component's provide() flow.
 */
package ride.vehicledetails

import androidx.lifecycle.viewModelScope
import app.connectivity.ActionOutcome as CashPoolingExceptionApiError
import app.booking.toVehicleModel
import app.call.request.RequestPhoneCallAction
import app.retry.toLoggedState
import app.ride.observer.RideObserver
import com.dormeria.lib.api.v1.models.ApiRideResponse
import di.component.SheetComponent
import di.component.ValueFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import result.Result2
import ride.vehicledetails.VehicleDetailsState.Bootstrap
import ride.vehicledetails.VehicleDetailsState.Loaded

class VehicleDetailsViewModel(
    private val rideId: String,
    private val rideObserver: RideObserver,
    private val requestPhoneCallAction: RequestPhoneCallAction,
) : VehicleDetailsBaseViewModel() {

    /**
     * This is the only mutable copy of the state. It is built by toLoggedState from Bootstrap, the
     * view model scope and a tag, and state exposes it read-only.
     */
    private val mutableState: MutableStateFlow<VehicleDetailsState> = toLoggedState(
        Bootstrap,
        viewModelScope,
        "VehicleDetails",
    )
    override val state: StateFlow<VehicleDetailsState> = mutableState
    /**
     * Created once per view model; phone-call results are emitted into this same instance that
     * uiState reads from.
     */
    private val dependencies: SheetComponent = SheetComponent.factory.create()
    override val uiState: Flow<ValueFetcher> = dependencies.provide().filterIsInstance()

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared; each emission
     * goes to RideResponseCollector.
     */
    init {
        viewModelScope.launch {
            rideObserver.observeRide(
                rideId = rideId,
            ).asFlow().collect(collector = RideResponseCollector())
        }
    }

    /**
     * Updates the [Loaded.isLoading] state of the loaded view state, if possible.
     */
    private fun updateLoading(isLoading: Boolean) {
        // update re-runs the lambda if another writer changed the value in between; Bootstrap is
        // returned unchanged, so calls made before the first ride response do nothing.
        mutableState.update { state ->
            if (state is Loaded) state.copy(isLoading = isLoading) else state
        }
    }

    private inner class RideResponseCollector : FlowCollector<ApiRideResponse> {
        override suspend fun emit(response: ApiRideResponse) {
            mutableState.updateFromRide(response)
        }
    }

    /**
     * Discards the previous state entirely, so isLoading goes back to true and isCallButtonEnabled
     * to false on every response. With no vehicle, carMapImageUrl is "" and the vehicle fields are
     * null. Otherwise the name is manufacturer and model joined by a space and trimmed, so a blank
     * model leaves just the manufacturer.
     */
    private fun MutableStateFlow<VehicleDetailsState>.updateFromRide(response: ApiRideResponse) {
        update {
            Loaded(
                isCancelable = response.cancellable(),
                isLoading = true,
                carMapImageUrl = response.vehicle?.avatar?.versions?.medium?.url ?: "",
                vehicleModel = response.vehicle?.toVehicleModel(),
                vehicleInfo = Loaded.VehicleInfo(
                    vehicleName = response.vehicle?.let { vehicle ->
                        "${vehicle.manufacturer} ${vehicle.model}".trim()
                    },
                    driverName = response.driver?.displayName,
                    licencePlate = response.vehicle?.licensePlate,
                    fuelType = response.vehicle?.fuelType,
                    operatorInformation = response.vehicle?.operatorInfo,
                ),
                isCallButtonEnabled = false,
            )
        }
    }

    override fun requestPhoneCall() {
        viewModelScope.launch {
            // isLoading stays false while the request runs and is set back to true in either
            // branch once it returns.
            updateLoading(isLoading = false)
            when (val result = requestPhoneCallAction.execute(rideId)) {
                is Result2.ApiSuccess -> {
                    updateLoading(isLoading = true)
                    dependencies.emit(result.value)
                }
                is Result2.ApiFailure -> {
                    updateLoading(isLoading = true)
                    // On failure, the error's message is emitted rather than the error itself.
                    dependencies.emit((result.error as CashPoolingExceptionApiError).message)
                }
            }
        }
    }

    /**
     * Writes the value directly; this is only valid once a ride response has arrived, because in
     * Bootstrap it throws.
     */
    override fun setCallButtonEnabled(enable: Boolean) {
        when (val state = mutableState.value) {
            is Loaded -> mutableState.value = state.copy(isCallButtonEnabled = enable)
            is Bootstrap -> throw IllegalStateException("")
        }
    }
}
