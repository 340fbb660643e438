package app.passenger.options

import androidx.fragment.app.Fragment
import app.booking.Passenger
import app.booking.model.BookingConstraints

/** The passenger screen's factory functions (SylaVoFactory.kt) under the object name the options sheet calls. */
object SylaVoFactory {
    fun createWithoutRide(passengers: List<Passenger>, constraints: BookingConstraints): Fragment =
        app.passenger.options.createWithoutRide(passengers, constraints)
}
