/*
 * Creates a StationsFragment and stores the station, title, ride id and schedules flag through its
 * argument properties.
 */
package app.ride.stations

import androidx.fragment.app.Fragment
import app.booking.Station

fun newInstance(
  station: Station,
  title: String,
  rideId: String,
  showPTSchedules: Boolean
): Fragment {
  return StationsFragment().apply {
    stationArg = station
    titleArg = title
    rideIdArg = rideId
    showPTSchedulesArg = showPTSchedules
  }
}
