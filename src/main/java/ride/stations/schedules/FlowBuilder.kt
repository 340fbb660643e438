package ride.stations.schedules

import app.connectivity.ActionOutcome
import result.Result2

/** Loads the departures at a station of a ride (StationSchedulesLoader). */
internal interface FlowBuilder {
    suspend fun loadStationSchedules(rideId: String, stopPointId: String): Result2<StationSchedules, ActionOutcome>

    suspend operator fun invoke(rideId: String, stopPointId: String): Result2<StationSchedules, ActionOutcome> =
        loadStationSchedules(rideId, stopPointId)
}
