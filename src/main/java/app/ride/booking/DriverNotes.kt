package app.ride.booking

import app.booking.model2.DriverNote

/**
 * The text of a written driver note for the ride request; null when the note is empty or disabled.
 */
internal fun DriverNote.rideIdOf(): String? = (this as? DriverNote.Text)?.text
