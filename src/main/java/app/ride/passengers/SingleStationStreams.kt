/*
 * Takes the rating arguments from the first rating navigation event. The Single errors if the
 * stream ends without one.
 */
package app.ride.passengers

import app.booking.RatingArgs
import app.ride.display.NavigationEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal fun Observable<NavigationEvent>.firstStation(): Single<RatingArgs> {
    return ofType(NavigationEvent.NavigateToRating::class.java)
        .map { it.ratingArgs }
        .firstOrError()
}
