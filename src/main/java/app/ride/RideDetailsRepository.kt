package app.ride

import kotlinx.coroutines.rx3.asFlow
import app.ride.observer.RideObserver
import result.Result2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class RideDetailsRepository(
    private val rideObserver: RideObserver,
    private val formatRideResponseForRideDetailsAction: RideResponseHandler
) : RequestHandler<String?> {
    /**
     * Handles a request for ride details identified by the given parameter, which may be null.
     */
    override suspend fun handle(parameter: String?): Result2<RideDetailsInfo> {
        // The observed ride response is mapped to a result; a formatting failure is passed on
        // unchanged, otherwise the formatted items are paired with the ride's cancellable flag.
        val content = rideObserver.observe(parameter).asFlow().map { rideResponse ->
            when (val apiResult = formatRideResponseForRideDetailsAction.handleRideResponse(rideResponse)) {
                is Result2.Failure -> apiResult
                is Result2.Success -> Result2.Success(
                    RideDetailsInfo(
                        rideResponse.isCancellable,
                        apiResult.value.rideDetailsItems
                    )
                )
            }
        }
        return content.first()
    }
}
