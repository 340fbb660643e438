package app.ride.booking

import app.booking.model2.DriverNote
import app.booking.model2.RideReference

/**
 * Returns the ride id of [rideRef] if it is a [RideReference.Id], null otherwise.
 */
internal fun rideIdOf(rideRef: RideReference): String? = extractRideId(rideRef)

/**
 * Any reference other than an Id yields null.
 */
private fun extractRideId(rideRef: RideReference): String? = when (rideRef) {
    is RideReference.Id -> rideRef.id
    else -> null
}

/**
 * The text of a written driver note; null when the note is empty or disabled.
 */
internal fun DriverNote.rideIdOf(): String? = (this as? DriverNote.Text)?.text
