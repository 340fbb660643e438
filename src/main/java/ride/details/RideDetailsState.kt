package ride.details

import app.ride.details2.RideDetailsItem

/**
 * Init carries only a loading flag; Ready holds the items and whether the cancel button is shown.
 */
sealed interface RideDetailsState {
    /** The view model has just been created and data is not available yet. */
    data class Init(
        val loading: Boolean,
    ) : RideDetailsState

    /** Contains the data including the ride's details. */
    data class Ready(
        val items: List<RideDetailsItem>,
        val cancelRideButtonVisible: Boolean,
    ) : RideDetailsState
}
