/*
 * Fetches all series bookings in one suspend call, yielding the list or a failure with a nullable
 * message.
 */
package app.estimate

import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import app.rides.EldeZoBooking
import text.ref.ErrorMessage

interface GetAllSeriesBookingsAction {
    sealed class Result {
        data class Success(val eldeZoBookings: List<EldeZoBooking>) : Result()
        data class Failure(val userMessage: ErrorMessage?) : Result()
    }

    suspend fun getAllSeriesBookings(): Result
}
