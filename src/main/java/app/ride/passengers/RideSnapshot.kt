/*
 * Holds a ride response and the time it was mapped, from which ride status is derived.
 */
package app.ride.passengers

import com.dormeria.lib.api.v1.models.ApiRideResponse
import java.time.Instant

internal class RideSnapshot(
    val ride: ApiRideResponse,
    val now: Instant
)
