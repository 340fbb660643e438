/*
 * Holds a ride list's screen state: the active filter, loaded ride and series bookings, paging
 * from page 1, loading flags and products.
 */
package app.rides

import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.ApiProduct

internal data class State(
    val rideFilterType: RideFilterType,
    val rideBookings: List<RideBooking> = emptyList(),
    val seriesBookings: List<EldeZoBooking> = emptyList(),
    val loading: Boolean = false,
    val currentRidesPageIndex: Int = 1,
    val isLastPage: Boolean = false,
    val currentProducts: List<ApiProduct> = emptyList(),
    val hasOngoingRide: Boolean = false
)
