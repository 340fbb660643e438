/*
 * Loads the first page of ride bookings and, for the active filter only, all series bookings, then
 * merges them with whether a current ride exists. The combined result fails only if the page fails
 * and series bookings are absent or failed.
 */
package app.estimate

import app.payment10.RideFilterType
import app.ride.current.SuspendAction as CurrentRideAction

class RideBookingsFetcher(
    private val getBookingsForPageAction: GetBookingsForPageAction,
    private val getAllSeriesBookingsAction: GetAllSeriesBookingsAction,
    private val getCurrentRideAction: CurrentRideAction,
) : RideBookingsUseCase {
    override suspend fun loadBookings(filter: RideFilterType): RideBookingsUseCase.Result {
        val pageResult = getBookingsForPageAction.getBookingsForPage(1, filter)
        // Series bookings are only loaded for the active filter
        val seriesResult = if (filter == RideFilterType.ACTIVE) {
            getAllSeriesBookingsAction.getAllSeriesBookings()
        } else { null }

        // Example: an ACTIVE filter with a failed page but successful series still succeeds, with
        // no rides, last page true and the series list.
        if (pageResult is GetBookingsForPageAction.Result.Failure &&
            (seriesResult is GetAllSeriesBookingsAction.Result.Failure || seriesResult == null)
        ) {
            return RideBookingsUseCase.Result.Failure(pageResult.userMessage)
        }

        val pageSuccess = pageResult as? GetBookingsForPageAction.Result.Success
        val seriesSuccess = seriesResult as? GetAllSeriesBookingsAction.Result.Success

        val rideBookings = pageSuccess?.rideBookings.orEmpty()
        val lastPage = pageSuccess?.isLastPage ?: true
        val seriesBookings = seriesSuccess?.eldeZoBookings.orEmpty()
        // Queried only on the success path, after both loads finish.
        val isOngoingRide = getCurrentRideAction.execute() != null

        return RideBookingsUseCase.Result.Success(
            rideBookings = rideBookings,
            isLastPageOfRides = lastPage,
            eldeZoBookings = seriesBookings,
            hasOngoingRide = isOngoingRide,
        )
    }
}
