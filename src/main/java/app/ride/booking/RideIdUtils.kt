package app.ride.booking

import app.booking.model2.DriverNote as RideReference

/**
 * Returns the text of the driver note if it is a [RideReference.Text], null otherwise.
 */
internal fun RideReference.rideIdOf(): String? = extractRideId(this)

/**
 * Any note other than a Text yields null.
 */
private fun extractRideId(rideRef: RideReference): String? = when (rideRef) {
    is RideReference.Text -> rideRef.text
    else -> null
}
