package ride.stations.schedules

import java.time.ZoneId

/**
 * Timezone stays null until schedules have loaded.
 */
internal data class State(
    val schedules: List<ScheduleItem> = emptyList(),
    val timezone: ZoneId? = null,
    val dropOffTime: String = "",
    val fetchingSchedules: Boolean = false,
)
