package app.ride.booking

/** An assistance hint the server sends with a ride inquiry. */
typealias DeviceAssistance = app.booking.model2.Assistance
