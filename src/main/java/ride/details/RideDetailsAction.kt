package ride.details

/** The taps of the ride details screen. */
sealed interface RideDetailsAction {
    data object Back : RideDetailsAction

    data object CancelRide : RideDetailsAction
}
