package app.checkout

import androidx.fragment.app.Fragment
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.toPassengerSelections
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse

sealed class PassengerEvent {

    data class Ready(
        val ride: ApiRideResponse,
        val product: ApiProduct,
        val bookingConstraints: BookingConstraints,
    ) : PassengerEvent() {
        /**
         * Derived once when the event is built, with skipping allowed; later passenger edits
         * arrive as separate events.
         */
        val passengers: List<Passenger> = ride.passengers.toPassengerSelections(product, allowSkip = true)
        /**
         * Private, so it takes no part in the public API, though as a body property it is still
         * outside equals and copy.
         */
        private val rideVersion: Int = ride.version
    }

    data class Error(val message: ErrorMessage) : PassengerEvent()

    data class ErrorDialog(val message: ErrorMessage) : PassengerEvent()

    data object AddPassenger : PassengerEvent()

    /**
     * Index refers to the position in the current passenger list.
     */
    data class EditPassenger(val index: Int) : PassengerEvent()

    data class DeletePassenger(val index: Int) : PassengerEvent()

    data class PassengerAdded(val passenger: Passenger) : PassengerEvent()

    data class PassengerReplaced(val index: Int, val modifiedPassenger: Passenger) : PassengerEvent()

    data class Confirm(val hostFragment: Fragment) : PassengerEvent()

    data object ShowReferralPrompt : PassengerEvent()
}
