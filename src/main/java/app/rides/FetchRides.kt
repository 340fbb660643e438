package app.rides

import ridefilter.RideFilterType

/**
 * Requests the page after currentPage of rides for the given filter.
 */
internal data class FetchRides(
    val currentPage: Int,
    val rideFilterType: RideFilterType,
)
