package app.booking.model

/** Call form of [PassengerOption.isEmpty], as the passenger dialog asks it. */
fun PassengerOption.isEmpty(): Boolean = isEmpty

/** Call form of [PassengerOption.isPublicTransportTicket], as the passenger dialog asks it. */
fun PassengerOption.isPublicTransportTicket(): Boolean = isPublicTransportTicket
