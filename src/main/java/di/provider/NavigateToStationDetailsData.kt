/*
 * Carries the station, title, schedule flag and ride id for opening station details.
 */
package di.provider

import app.booking.Station
import text.ref.ErrorMessage

data class NavigateToStationDetailsData(
    val station: Station,
    val title: ErrorMessage,
    val showPTSchedules: Boolean,
    val rideId: String,
)
