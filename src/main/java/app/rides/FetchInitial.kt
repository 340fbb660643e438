/*
 * Request for the first booking list load, carrying the ride filter.
 */
package app.rides

import app.payment10.RideFilterType

internal data class FetchInitial(
    val rideFilterType: RideFilterType,
)
