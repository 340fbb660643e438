/*
 * Holds what a time picker opens with: the initial fixed time, the zone, the prebooking offsets,
 * the step duration and which booking modes are enabled.
 */
package app.booking.model2

import app.booking.DepartureTime
import java.time.Duration
import java.time.ZoneId

data class TimePickerConfig(
    val initialBookingTime: DepartureTime.Fixed,
    val timezone: ZoneId,
    val isArrivalBasedMatchingEnabled: Boolean,
    val prebookingOffsetStart: Duration,
    val prebookingOffsetEnd: Duration,
    val isAdhocBookingEnabled: Boolean,
    val step: Duration,
    val initialEldeZo: EldeZo?,
)
