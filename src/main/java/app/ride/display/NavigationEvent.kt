package app.ride.display

import app.booking.RatingArgs
import app.booking.Tickets
import app.booking.model.BookingConstraints
import app.booking.Passenger
import text.ref.ErrorMessage

/**
 * Open to the ride passengers' own events (the station details signal, the no-op event), so a
 * consumer's `when` keeps an else branch.
 */
interface NavigationEvent {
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
