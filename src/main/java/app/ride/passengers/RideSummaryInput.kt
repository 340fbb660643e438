/*
 * Holds everything needed to pick and format a ride summary banner: status, current time, zone,
 * pickup and dropoff selections, note and formatters. toSummaryState builds it from a snapshot.
 */
package app.ride.passengers

import android.content.res.Resources
import app.booking.TimeSelection
import app.format.DateFormatter
import app.format.RangeFormatter
import app.ride.display.RideStatus
import java.time.Instant
import java.time.ZoneId

internal class RideSummaryInput(
    val rideStatus: RideStatus,
    val now: Instant,
    val timezone: ZoneId,
    val pickupTimes: TimeSelection,
    val dropoffTimes: TimeSelection,
    val note: String?,
    val timeFormatter: DateFormatter,
    val timeRangeFormatter: RangeFormatter,
    val resources: Resources,
)
