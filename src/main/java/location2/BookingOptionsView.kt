package location2

import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage

/**
 * The options step's sheet model (BookingOptionsContentModelFactory builds the sheet on it): the
 * step's time, whether its ride is being requested, and requesting the offers. [BookingOptionsFeature]
 * answers it.
 */
interface BookingOptionsView {
    /** Now, or the time the ride departs or arrives at, with the number of a series' rides. */
    fun timeText(): Observable<ErrorMessage>

    /** True while the step's ride is being requested. */
    fun creatingRide(): Observable<Boolean>

    /** Requests the offers for the step's ride. */
    fun requestOffers()
}
