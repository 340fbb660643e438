/*
 * Contract for loading a filter's bookings: on success, rides with a last-page flag, series
 * bookings and an ongoing-ride flag; otherwise a failure with a nullable message.
 */
package app.estimate

import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import app.rides.EldeZoBooking
import app.rides.RideBooking
import text.ref.ErrorMessage

interface RideBookingsUseCase {
    sealed class Result {
        data class Success(
            val rideBookings: List<RideBooking>,
            val isLastPageOfRides: Boolean,
            val eldeZoBookings: List<EldeZoBooking>,
            val hasOngoingRide: Boolean,
        ) : Result()
        data class Failure(val userMessage: ErrorMessage?) : Result()
    }

    suspend fun loadBookings(rideFilter: RideFilterType): Result
}
