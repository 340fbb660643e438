/*
 * Side effects the schedules store emits from its reducer: start a schedules fetch, or show an
 * error message.
 */
package ride.stations.schedules

import text.ref.ErrorMessage

sealed class StationSchedulesAction {
    data class FetchSchedules(
        val rideId: String,
        val schedulesUrl: String,
    ) : StationSchedulesAction()

    data class DisplayError(val message: ErrorMessage) : StationSchedulesAction()
}
