package app.rides

import app.booking.Tickets
import text.ref.ErrorMessage

/**
 * What the bookings list offers for a booking (the options sheet of BookingListFragment): the options of a single
 * ride (RidesListRepository builds them from the ride and its product) and the series that is still under way
 * (EldeZoMapper). The repository's names for an option (ShowTickets, Rate, Receipt, EldeZoLink, Ongoing.Series)
 * build the option the list shows.
 */
sealed interface EldeZoBookingState {

    sealed interface Action : EldeZoBookingState {
        /** Books the ride again. */
        data class Cancel(val rideId: String) : Action { val id: String get() = rideId }
        /** Books the way back. */
        data class Details(val rideId: String) : Action { val id: String get() = rideId }
        /** Books the ride again a week later. */
        data class Rebook(val rideId: String) : Action { val id: String get() = rideId }
        /** Books the ride again tomorrow. */
        data class Invoice(val rideId: String) : Action { val id: String get() = rideId }
        /** The ride's public-transport tickets. */
        data class Help(val tickets: Tickets) : Action
        /** A receipt of the ride. */
        data class Link(val label: ErrorMessage, val url: String) : Action
        /** The product's support page. */
        data class Url(val url: String) : Action
        /** Cancels the ride. */
        data class Ride(val id: String) : Action
        /** The ride's series. */
        data class Booking(val id: String) : Action
        /** The operator's note on the ride. */
        data class Note(val note: String) : Action
        /** Support for the ride. */
        data class Support(val rideId: String) : Action

        object ShowTickets { operator fun invoke(tickets: Tickets) = Help(tickets) }
        object Rate { operator fun invoke(rideId: String) = Invoice(rideId) }
        object Receipt { operator fun invoke(label: ErrorMessage, url: String) = Link(label, url) }
        object EldeZoLink { operator fun invoke(seriesId: String) = Booking(seriesId) }
    }

    sealed interface Group : EldeZoBookingState {
        /** Cancels the whole series. */
        open class Series(val id: String) : Group
    }

    interface Ongoing {
        /** A series with a ride still to come. */
        data class Series(val seriesId: String) : Group.Series(seriesId)
    }
}

/** The options' order in the sheet. */
fun EldeZoBookingState.sortOrder(): Int = when (this) {
    is EldeZoBookingState.Action.Cancel -> 0
    is EldeZoBookingState.Action.Invoice -> 1
    is EldeZoBookingState.Action.Rebook -> 2
    is EldeZoBookingState.Action.Details -> 3
    is EldeZoBookingState.Action.Help -> 4
    is EldeZoBookingState.Action.Link -> 5
    is EldeZoBookingState.Action.Booking -> 6
    is EldeZoBookingState.Action.Note -> 7
    is EldeZoBookingState.Action.Url, is EldeZoBookingState.Action.Support -> 8
    is EldeZoBookingState.Action.Ride -> 9
    is EldeZoBookingState.Group.Series -> 10
}
