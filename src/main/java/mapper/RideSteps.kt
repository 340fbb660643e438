package mapper

import app.booking.model2.BookingState
import app.booking.model2.RideData
import app.mapper.createRideDetailsState
import app.mapper.unwrapPlan

/** The booking step once the ride's details are loaded (app.mapper's createRideDetailsState). */
fun BookingState.Booking.toRideDetailsState(rideData: RideData) = createRideDetailsState(rideData)

/**
 * The step the ride is requested again from, when the offers or the booking the user looks at no
 * longer stand (the ride's offers were cancelled or removed): the step before it.
 */
fun BookingState.toRoutable(): BookingState = unwrapPlan() ?: this
