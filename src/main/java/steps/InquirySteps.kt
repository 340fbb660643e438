package steps

import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.mapper.toFailure
import app.mapper.unconfirmAll
import app.map.viewport.LocationAddress

/**
 * The booking time of a time step goes back to editing; the other steps go back to the time step with every value to
 * be confirmed again.
 */
fun BookingState.unconfirmTime(): BookingState = when (this) {
    is BookingState.BookingTime -> copy(bookingTime = bookingTime?.toFailure())
    is BookingState.BookingPrebookingTime -> copy(bookingTime = bookingTime.toFailure())
    is BookingState.ProductSelection -> this
    else -> unconfirmAll()
}

/** A place the app proposes (not yet confirmed by the passenger). */
fun LocationAddress.toSelection(): Address2 = Address2.Unconfirmed(this)

/** The destination step sends the destination's address to the backend, so it must have one. */
fun MapState.Ready.isDestinationAddressRequired(): Boolean = step is BookingState.BookingDestination
