/*
 * Inputs to the schedules store's reducer: drop-off time results from the ride stream, fetch
 * requests, and the fetch outcomes.
 */
package ride.stations.schedules

import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import java.time.ZoneId

sealed class StationSchedulesChange {
    data class DropOffTimeUpdated(val dropOffTime: String) : StationSchedulesChange()
    data object DropOffTimeError : StationSchedulesChange()

    /**
     * Success and Failure are nested here only by name and extend StationSchedulesChange directly,
     * so a when must match them separately; a Failure with a null message shows no error.
     */
    data class FetchSchedules(val rideId: String, val schedulesUrl: String) :
        StationSchedulesChange() {
        data class Success(
            val schedules: List<ApiScheduleResponse>,
            val timezone: ZoneId,
        ) : StationSchedulesChange()

        data class Failure(val message: ErrorMessage?) : StationSchedulesChange()
    }
}
