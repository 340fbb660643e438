package app.payments.failed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/** Whether the bookings screen shows its failed payments tab. */
data class BookedRidesState(val showFailedPayments: Boolean)

/** What the bookings screen (BookedRidesFragment) reads. */
abstract class BookedRidesViewModel : ViewModel() {
    abstract val bookedRidesState: StateFlow<BookedRidesState>
}
