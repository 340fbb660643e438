package app.booking.model

import java.io.Serializable

/**
 * Everything the booking flow may offer for one ride, serializable so it can be passed between
 * Android components.
 */
data class BookingConstraints(
    val passengerTypes: List<PassengerType>,
    val sylaVo: List<PassengerOption>,
    val rideOptions: List<RideOption>,
    val maxPassengers: Int,
    val userShouldEnterNameIfNoPublicTransportTicket: Boolean
) : Serializable {
    /** Whether a passenger needs a name (unless they hold a public transport ticket). */
    val userShouldEnterName: Boolean get() = userShouldEnterNameIfNoPublicTransportTicket
}
