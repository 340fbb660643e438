package ride.vehicledetails

import androidx.lifecycle.ViewModel
import di.component.ValueFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import text.ref.ErrorMessage

/** The vehicle details screen's view model, as the screen calls it. */
abstract class VehicleDetailsBaseViewModel : ViewModel() {

    abstract val state: StateFlow<VehicleDetailsState>

    /** The messages to show once each, as consumable events. */
    abstract val uiState: Flow<ValueFetcher>

    abstract fun requestPhoneCall()

    abstract fun setCallButtonEnabled(enable: Boolean)

    fun stateFlow(): StateFlow<VehicleDetailsState> = state

    /**
     * The messages of [uiState]; each is consumed once the collector has handled it, so one that
     * was not handled yet is shown again to the next collector.
     */
    fun eventFlow(): Flow<ErrorMessage> = flow {
        uiState.collect { event ->
            emit(event.value as ErrorMessage)
            event.fetchValue()
        }
    }

    fun setCallDriverDialogShown(isShown: Boolean) = setCallButtonEnabled(isShown)

    fun onCallDriverClicked() = requestPhoneCall()
}
