package app.mapper

import app.booking.model2.BookingState
import app.booking.model2.BookingState.Booking.BookingCancelling
import app.booking.model2.BookingState.Booking.BookingConfirmation.BookingConfirming
import app.booking.model2.BookingState.Booking.BookingConfirmation.BookingLoaded
import app.booking.model2.RideData

/** The booking step once the user confirmed the offer: the purchase is under way (MapStateKt's createDetailedRideState). */
fun startConfirming(step: BookingState.Booking, ride: RideData): BookingConfirming = step.createDetailedRideState(ride)

/** Back to the confirmation step the user can book from, after a failed purchase (createRideDetailsState). */
fun revertConfirming(step: BookingState.Booking, ride: RideData): BookingLoaded = step.createRideDetailsState(ride)

/** The booking step while the ride is being cancelled (createRideState). */
fun startCancelling(step: BookingState.Booking, ride: RideData): BookingCancelling = step.createRideState(ride)
