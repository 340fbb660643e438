package app.booking.resources

import app.R

/**
 * The texts that describe a kind of transport.
 */
object TransportText {
    val AUTONOMOUS_VEHICLE = R.string.booking_autonomous_vehicle
}
