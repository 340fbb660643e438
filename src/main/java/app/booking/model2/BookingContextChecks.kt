package app.booking.model2

/** Checks on a booking's context that the booking steps branch on. */
object BookingContextChecks {
    /** Whether the booking is a ride series ([EldeZo.isEldeZo]); no series data means no. */
    fun isEldeZo(eldeZo: EldeZo?): Boolean = eldeZo?.isEldeZo() == true
}
