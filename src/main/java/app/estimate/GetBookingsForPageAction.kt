/*
 * Fetches one page of ride bookings for a filter, reporting the page number and whether it is the
 * last, or a failure with a nullable message.
 */
package app.estimate

import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.ApiRideResponse
import app.rides.RideBooking
import text.ref.ErrorMessage

interface GetBookingsForPageAction {
    sealed class Result {
        data class Success(
            val rideBookings: List<RideBooking>,
            val page: Int,
            val isLastPage: Boolean,
        ) : Result()
        data class Failure(val userMessage: ErrorMessage?) : Result()
    }

    suspend fun getBookingsForPage(page: Int, rideFilter: RideFilterType): Result
}
