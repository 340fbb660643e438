/*
 * Holds screen state for station schedules; the defaults mean no data and no fetch running.
 */
package ride.stations.schedules

import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import java.time.ZoneId

internal data class StationSchedulesState(
    val schedules: List<ApiScheduleResponse> = emptyList(),
    val timezone: ZoneId? = null,
    val dropOffTime: String = "",
    val fetchingSchedules: Boolean = false,
)
