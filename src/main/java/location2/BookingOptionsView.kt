package location2

import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage

/**
 * The options step's sheet model (BookingOptionsContentModelFactory builds the sheet on it): the
 * step's time, whether its ride is being requested, and requesting the offers. [BookingOptionsFeature]
 * answers it.
 *
 * As the options sheet's view model ([MapView2], whose members the first commit names generically) it gives the
 * sheet's state (selectionFlow: [RideDetailsViewState]), the passenger screen's arguments once the
 * passengers are tapped (progressFlow: [EditPassengersArguments]), and takes the passengers chosen there
 * (showItems), a ride option's new value (showValue), the driver note written (showMessage, null when cancelled)
 * and the taps on the sheet's rows, in their order on the sheet: origin (hideLoading), destination (showLoading),
 * time (hideEmpty), passengers (showEmpty), driver note (hideError) and the request button (showError).
 */
interface BookingOptionsView : MapView2 {
    /** Now, or the time the ride departs or arrives at, with the number of a series' rides. */
    fun timeText(): Observable<ErrorMessage>

    /** True while the step's ride is being requested. */
    fun creatingRide(): Observable<Boolean>

    /** Requests the offers for the step's ride. */
    fun requestOffers()
}
