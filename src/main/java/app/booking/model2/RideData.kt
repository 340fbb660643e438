/*
 * Snapshot of one ride: status, version, timezone, route, passengers, constraints and offered
 * solutions.
 */
package app.booking.model2

import android.net.Uri
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiRideResponse
import app.booking.Passenger
import app.booking.model.BookingConstraints
import java.time.Instant
import java.time.ZoneId

/**
 * Read by findOfferedSolution, which looks up offeredSolutions by id and logs a miss only while
 * offerStatus is an ActiveStatus.
 */
data class RideData(
    val createdAt: Instant,
    val offerStatus: RideStatus,
    val rideVersion: Int,
    val timezone: ZoneId,
    val validForPassengerUntil: Instant?,
    val publicTransportUri: Uri?,
    val route: ApiRideResponse.Route?,
    val passengers: List<Passenger>,
    val bookingConstraints: BookingConstraints,
    val cancellationReasonTranslated: String?,
    val offeredSolutions: List<ApiOfferedSolution>,
)
