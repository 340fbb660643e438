package ride.stations.schedules

import java.time.ZoneId

/**
 * Schedules paired with the timezone of the ride's product.
 */
internal data class StationSchedules(
    val schedules: List<ScheduleItem>,
    val timezone: ZoneId,
)
