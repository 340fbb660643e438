package app.mapper

import app.booking.model2.BookingState
import app.booking.model2.BookingState.Booking.BookingCancelling
import app.booking.model2.BookingState.Booking.BookingConfirmation.BookingConfirming
import app.booking.model2.BookingState.Booking.BookingConfirmation.BookingLoaded
import app.booking.model2.RideData

/** The booking step once the user confirmed the offer: the purchase is under way. */
fun startConfirming(step: BookingState.Booking, ride: RideData): BookingConfirming =
    BookingConfirming(step.optionsData, step.mapViewport, step.bookingData, ride, step.product)

/** Back to the confirmation step the user can book from, after a failed purchase. */
fun revertConfirming(step: BookingState.Booking, ride: RideData): BookingLoaded =
    BookingLoaded(step.optionsData, step.mapViewport, step.bookingData, ride, step.product)

/** The booking step while the ride is being cancelled. */
fun startCancelling(step: BookingState.Booking, ride: RideData): BookingCancelling =
    BookingCancelling(step.optionsData, step.mapViewport, step.bookingData, ride, step.product)
