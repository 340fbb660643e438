/*
 * Builds a SylaVoFragment with its arguments set, either tied to an existing ride id or for a new
 * ride; both variants pass the same passengers and booking constraints.
 */
package app.passenger.options

import androidx.fragment.app.Fragment
import app.booking.Passenger
import app.booking.model.BookingConstraints

fun createWithRide(
	passengers: List<Passenger>,
	constraints: BookingConstraints,
	rideId: String,
): Fragment = SylaVoFragment().apply {
	type = PassengerType.Existing(rideId = rideId)
	initialPassengers = passengers
	this.constraints = constraints
}

fun createWithoutRide(
	passengers: List<Passenger>,
	constraints: BookingConstraints,
): Fragment = SylaVoFragment().apply {
	type = PassengerType.New
	initialPassengers = passengers
	this.constraints = constraints
}
