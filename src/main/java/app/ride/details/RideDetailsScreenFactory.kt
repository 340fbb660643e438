/*
 * Keeps a ride id and pairs it with a request handler to build a RideDetailsViewModel typed as
 * BaseViewModel.
 */
package app.ride.details

import app.ride.RequestHandler
import ride.details.BaseViewModel
import ride.details.RideDetailsViewModel

class RideDetailsScreenFactory(
    private val rideId: String
) {

    fun create(
        getRideDetailsInfoAction: RequestHandler
    ): BaseViewModel {

        return RideDetailsViewModel(rideId, getRideDetailsInfoAction, )
    }

}
