package location2

/** The booking sheet's cancel button: cancels the booking that is being made. */
interface CancelRideHandler {
    fun cancelBooking()
}
