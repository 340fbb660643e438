/*
 * Streams vehicle positions for a ride; each new access token restarts observation through
 * flatMapLatest, cancelling the previous stream, and failures pass to retryPositions with
 * fibonacciDelays(10).
 */
package app.vehicleposition

import app.di2.AuthViewModelState
import app.di2.accessTokenFlow
import app.retry.fibonacciDelays
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class RideUpdatesRepository(
    private val firebaseVehiclePositionChangeDetector: ResponseMapper,
    private val userAuthRepository: AuthViewModelState
) :
    RideUpdatesSource {
    override fun observeRide(rideId: String): Flow<ApiVehiclePosition> {
        return userAuthRepository.accessTokenFlow
            .flatMapLatest { firebaseVehiclePositionChangeDetector.observeVehiclePositions(it!!, rideId) }
            .retryPositions(rideId, fibonacciDelays(10))
    }
}
