package app.passenger

import androidx.lifecycle.ViewModel
import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import kotlinx.coroutines.flow.StateFlow

/** What the passenger dialog reads and calls: its state, option and type changes, the name fields, the passenger to confirm. */
abstract class PassengerSelectionViewModelBase : ViewModel() {
    abstract val state: StateFlow<State>

    abstract fun updateOptionItems(option: PassengerOption, value: Any)

    abstract fun onPassengerTypeSelected(passengerType: PassengerType.PassengerKind)

    abstract fun updateFirstName(firstName: String)

    abstract fun updateLastName(lastName: String)

    abstract fun getCurrentPassengerSelection(): Passenger?
}
