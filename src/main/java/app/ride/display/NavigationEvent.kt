package app.ride.display

import app.booking.RatingArgs
import app.booking.Tickets
import app.booking.model.BookingConstraints
import app.booking.Passenger
import text.ref.ErrorMessage

/**
 * Sealed interface, so the consumer's `when` must handle every event, and each new event must be
 * added there.
 */
sealed interface NavigationEvent {
    data object NavigateBack : NavigationEvent
    data object CompleteScene : NavigationEvent
    data class NavigateToTicket(val ticketData: Tickets) : NavigationEvent
    /**
     * rideId travels with the passengers and constraints, so the edit screen knows which ride it
     * applies to.
     */
    data class NavigateToEditPassengers(
        val passengers: List<Passenger>,
        val constraints: BookingConstraints,
        val rideId: String,
    ) : NavigationEvent
    data class ShareRideInformation(val rideInformation: ErrorMessage) : NavigationEvent
    data class NavigateToRating(
        val ratingArgs: RatingArgs,
    ) : NavigationEvent
}
