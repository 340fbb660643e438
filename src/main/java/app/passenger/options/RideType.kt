package app.passenger.options

/** Whether the passenger options are for a new booking or for a booked ride, under the name the screens use. */
typealias RideType = PassengerType
