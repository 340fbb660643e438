package app.vehicleposition

import app.di2.AuthViewModelState
import app.di2.observeAuthToken
import app.retry.fibonacciDelays
import flowadapter.FlowConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class RideUpdatesRepository(
    private val firebaseVehiclePositionChangeDetector: ResponseMapper,
    private val userAuthRepository: AuthViewModelState
) :
    RideUpdatesSource {
    /**
     * Each new auth token cancels the previous position stream and restarts it; a null token
     * throws.
     */
    override fun observeRide(rideId: String): Flow<*> {
        return FlowConverter.toFlow(observeAuthToken(userAuthRepository))
            .flatMapLatest { firebaseVehiclePositionChangeDetector.observePositionChanges(it!!, rideId) }
            .retryPositions(rideId, fibonacciDelays(10))
    }
}
