/*
 * Pairs the loaded schedules with the matched product's timezone.
 */
package ride.stations.schedules

import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import java.time.ZoneId

internal data class StationSchedules(
    val schedules: List<ApiScheduleResponse>,
    val timezone: ZoneId,
)
