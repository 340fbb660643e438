package app.ride.passengers

import app.booking.RatingArgs
import app.ride.display.NavigationEvent
import gh.o_2
import gh.u_2

/**
 * Yields the rating args carried by NavigateToRating events.
 */
internal fun o_2<NavigationEvent>.firstStation(): u_2<RatingArgs> {
    return a0(NavigationEvent.NavigateToRating::class.java)
        .U { it.ratingArgs }
        .H()
}
