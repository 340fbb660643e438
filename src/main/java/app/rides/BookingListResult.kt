/*
 * Private sealed set of outcomes for loading the booking list: an initial load, a failure carrying
 * a message, fetch-action markers, and a next-page success.
 */
package app.rides

import text.ref.ErrorMessage

private sealed class BookingListResult {
    data class LoadInitial(
        val rideBookings: List<RideBooking>,
        val isLastPageOfRides: Boolean,
        val seriesBookings: List<EldeZoBooking>,
        val hasOngoingRide: Boolean,
    ) : BookingListResult()

    data object FetchInitialAction : BookingListResult() {
        /**
         * Gives string output a short name instead of the data object's default name.
         */
        override fun toString(): String = "FetchInitial"
    }

    data class Failure(
        val error: ErrorMessage,
    ) : BookingListResult()

    data object FetchRidesNextPageAction : BookingListResult() {
        override fun toString(): String = "FetchRidesNextPage"

        /**
         * Nested only for naming: it extends BookingListResult directly, not the enclosing object.
         */
        data class Success(
            val page: Int,
            val isLastPage: Boolean,
            val rideBookings: List<RideBooking>,
        ) : BookingListResult()
    }
}
