/*
 * Request for another page of rides: page number plus ride filter.
 */
package app.rides

import app.payment10.RideFilterType

internal data class FetchRides(
    val currentPage: Int,
    val rideFilterType: RideFilterType,
)
