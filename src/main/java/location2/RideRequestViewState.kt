/*
 * Models the ride request screen as Ready with connection texts, optional public-transport-only
 * info, an info icon flag and ride offers, as Cancelling, or as Loading with a text and cancel
 * visibility.
 */
package location2

import model.RideOption
import app.booking.model2.RideOffer
import text.ref.ErrorMessage

interface RideRequestViewState {

    data class Ready(
        val connectionsNumberText: ErrorMessage,
        val connectionSubtitleText: ErrorMessage,
        val publicTransportOnlyInfo: ErrorMessage?,
        val isInfoIconVisible: Boolean,
        val rideOffers: List<RideOffer>
    ) : RideRequestViewState

    data object Cancelling : RideRequestViewState

    data class Loading(val text: ErrorMessage, val isCancelVisible: Boolean) : RideRequestViewState
}
