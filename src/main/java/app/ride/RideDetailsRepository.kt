/*
 * Loads a ride's details once by mapping the ride stream for the given parameter through the
 * response handler into either a failure or a RideDetailsInfo.
 */
package app.ride

import kotlinx.coroutines.rx3.asFlow
import app.ride.observer.RideObserver
import result.Result2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.cancellation.isCancellable
import app.connectivity.ActionOutcome

internal class RideDetailsRepository(
    private val rideObserver: RideObserver,
    private val formatRideResponseForRideDetailsAction: RideResponseHandler
) : RequestHandler {
    override suspend fun handle(parameter: String): Result2<RideDetailsInfo, ActionOutcome> {
        // Failures pass through unchanged. On success the cancellable flag comes from the raw ride
        // response and the items come from the handler's value.
        val content = rideObserver.observe(parameter).asFlow().map { rideResponse ->
            when (val apiResult = formatRideResponseForRideDetailsAction.handleRideResponse(rideResponse) as Result2<MapsInterceptor, ActionOutcome>) {
                is Result2.ApiFailure -> apiResult
                is Result2.ApiSuccess -> Result2.ApiSuccess(
                    RideDetailsInfo(
                        rideResponse.isCancellable,
                        apiResult.value.rideDetailsItems
                    )
                )
            }
        }
        // first() suspends until the first emission and then stops collecting, so later ride
        // updates are ignored.
        return content.first()
    }
}
