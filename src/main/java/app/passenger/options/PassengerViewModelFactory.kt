/*
 * Builds the view model for ViewModelProvider and picks how to build it from type. New goes
 * through the referral prompt flow seeded with initialPassengers. Existing builds a booking
 * component for the given rideId and ignores initialPassengers.
 */
package app.passenger.options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.checkout.BookingComponent
import app.passengers.BookingFlowFactory

class PassengerViewModelFactory(
    private val type: PassengerType,
    private val constraints: BookingConstraints,
    private val initialPassengers: List<Passenger>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            throw IllegalStateException("Unknown ViewModel class $modelClass")
        }

        val viewModel = when (type) {
            PassengerType.New -> BookingFlowFactory.createReferralPromptFlow(
                bookingConstraints = constraints,
                initialPassengers = initialPassengers
            ).feature
            is PassengerType.Existing -> BookingComponent.create(
                rideId = type.rideId,
                bookingConstraints = constraints
            ).component()
        }

        // Throws ClassCastException if the built object is not an instance of the requested class.
        return modelClass.cast(viewModel)
    }
}
