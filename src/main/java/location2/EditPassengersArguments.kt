/*
 * Carries the passengers to edit together with the booking constraints that apply.
 */
package location2

import app.booking.Passenger
import app.booking.model.BookingConstraints

data class EditPassengersArguments(val passengers: List<Passenger>, val constraints: BookingConstraints)
