package app.rides

import app.booking.Tickets
import text.ref.ErrorMessage

/**
 * What the bookings list offers for a booking: the options of a single ride (RidesListRepository builds them from
 * the ride and its product) and the series that is still under way (EldeZoMapper).
 */
sealed interface EldeZoBookingState {

    sealed interface Action : EldeZoBookingState {
        data class Cancel(val rideId: String) : Action
        data class Details(val rideId: String) : Action
        data class ShowTickets(val tickets: Tickets) : Action
        data class Rebook(val rideId: String) : Action
        data class Rate(val rideId: String) : Action
        data class Receipt(val label: ErrorMessage, val url: String) : Action
        data class Note(val note: String) : Action
        data class EldeZoLink(val seriesId: String) : Action
        data class Support(val rideId: String) : Action
    }

    sealed interface Ongoing : EldeZoBookingState {
        data class Series(val seriesId: String) : Ongoing
    }
}
