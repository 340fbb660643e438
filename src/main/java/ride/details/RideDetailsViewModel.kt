/*
 * Loads one ride's details when the view model is created and exposes them as state. State starts
 * as Init with loading true. A successful fetch moves it to Ready with the detail items and the
 * cancellable flag. A failure emits the error message through the sheet repository and clears the
 * loading flag. A result that arrives outside Init throws.
 */
package ride.details

import androidx.lifecycle.viewModelScope
import app.connectivity.ActionOutcome
import app.retry.toLoggedState
import app.ride.GetRideDetailsInfoAction
import di.component.SheetComponent
import di.component.ValueFetcher
import app.ride.RideDetailsInfo
import result.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage

class RideDetailsViewModel(
    private val rideId: String,
    private val getRideDetailsInfoAction: GetRideDetailsInfoAction
) : BaseViewModel() {
    /**
     * The initial state shows loading until the single fetch started in init completes.
     */
    private val mutableState: MutableStateFlow<RideDetailsState> =
        RideDetailsState.Init(loading = true).toLoggedState(viewModelScope, "RideDetails")

    override val state: StateFlow<RideDetailsState> = mutableState

    private val repository = SheetComponent.factory.create()

    override val events: Flow<ValueFetcher>

    init {
        // Events are the repository's flow, and the failure branch emits error messages into the
        // same repository.
        events = repository.provide() as Flow<ValueFetcher>
        loadRideDetails()
    }

    private fun loadRideDetails() {
        viewModelScope.launch {
            when (val result = getRideDetailsInfoAction.handle(rideId) as Result2<RideDetailsInfo, ActionOutcome>) {
                is Result2.ApiSuccess -> {
                    val rideDetailsInfo = result.value
                    mutableState.value = when (state.value) {
                        is RideDetailsState.Init -> {
                            RideDetailsState.Ready(rideDetailsInfo.rideDetailsItems, rideDetailsInfo.isCancellable)
                        }
                        is RideDetailsState.Ready -> {
                            // Details are fetched only once, so a Ready state here is treated as
                            // impossible and throws.
                            error("Unexpected state: $state!")
                        }
                    }
                }
                is Result2.ApiFailure -> {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.w("RideDetails", "Cannot load RideDetailsInfo!", null)
                    }
                    repository.emit(result.error.message)

                    // Stays in Init with loading false, and no retry is started here.
                    mutableState.value = when (val current = state.value) {
                        is RideDetailsState.Init -> current.copy(loading = false)
                        is RideDetailsState.Ready -> error("Unexpected state: $state!")
                    }
                }
            }
        }
    }
}
