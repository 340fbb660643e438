package app.rides

import app.booking.DepartureTime
import app.booking.Lounge
import java.time.Instant

/** A booking's time, as the bookings list prefills a new booking with it. */
object RideTime {
    fun DepartureTime(time: Instant, lounge: Lounge): DepartureTime = DepartureTime.Fixed(time, lounge)
}
