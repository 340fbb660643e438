package ride.details

import androidx.lifecycle.ViewModel
import di.component.ValueFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** What the ride details screen reads: its state and the one-off error messages (each consumed once shown). */
abstract class BaseViewModel : ViewModel() {
    abstract val state: StateFlow<RideDetailsState>

    abstract val events: Flow<ValueFetcher>
}
