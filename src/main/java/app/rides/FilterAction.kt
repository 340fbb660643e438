package app.rides

/** A tap on the bookings list (BookingListScreen): a ride, a ride's options, a series. */
sealed interface FilterAction {
    /** The ride [id]: opens its status. */
    data class Status(val id: String) : FilterAction
    /** The more button of a row. */
    data class Options(val options: Set<EldeZoBookingState>) : FilterAction
    /** The series [id]: opens its details. */
    data class Series(val id: String) : FilterAction
}
