/*
 * Lists the inputs the booking flow reacts to: setup data arriving, errors, passenger add, edit
 * and delete requests and their results, confirmation and the referral prompt. Edit and delete
 * refer to a passenger by list index.
 */
package app.checkout

import androidx.fragment.app.Fragment
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.toPassengerSelections
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse

sealed class BookingEvent {

    data class PassengerSetupReady(
        val ride: ApiRideResponse,
        val product: ApiProduct,
        val bookingConstraints: BookingConstraints,
    ) : BookingEvent() {
        /**
         * Derived once, at construction, from the ride's passengers with allowSkip set to true.
         * Because it is declared in the body, it is left out of equals, hashCode, copy and
         * componentN.
         */
        val passengers: List<Passenger> = ride.passengers.toPassengerSelections(product, allowSkip = true)
        /**
         * Copied from ride.version at construction. Being private and declared in the body, it is
         * not readable from outside or part of equality.
         */
        private val rideVersion: Int = ride.version
    }

    data class PassengerError(val message: ErrorMessage) : BookingEvent()

    data class PassengerErrorDialog(val message: ErrorMessage) : BookingEvent()

    data object AddPassenger : BookingEvent()

    data class EditPassenger(val index: Int) : BookingEvent()

    data class DeletePassenger(val index: Int) : BookingEvent()

    data class PassengerAdded(val passenger: Passenger) : BookingEvent()

    data class PassengerReplaced(val index: Int, val passenger: Passenger) : BookingEvent()

    data class ConfirmPassengersRequested(val hostFragment: Fragment) : BookingEvent()

    data object ShowPassengerReferralPrompt : BookingEvent()
}
