/*
 * Defines loading a ride by id, which yields the ride response, a connectivity error, or an
 * unknown error.
 */
package ride

import com.dormeria.lib.api.v1.models.ApiRideResponse
import text.ref.ErrorMessage

interface RideLoader {

    sealed class RideResult {
        data class Success(val ride: ApiRideResponse): RideResult()

        data object ConnectivityError: RideResult()

        data class UnknownError(val message: ErrorMessage?): RideResult()
    }

    suspend fun loadRide(rideId: String): RideResult
}
