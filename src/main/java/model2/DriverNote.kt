package model2

/** The driver note of a booking, under the name the ride-creation view states import. */
typealias DriverNote = app.booking.model2.DriverNote
