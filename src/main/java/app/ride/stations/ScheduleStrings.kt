package app.ride.stations

/** The texts of a departure row on the station schedules screen. */
object ScheduleStrings {
    val ride_stations_schedules_platform_text = R.string.ride_stations_schedules_platform_text
    val scheduleSummary = R.string.ride_stations_schedules_summary
    val currentDepartureLabel = R.string.ride_stations_schedules_current_departure
    val platformLabel = R.string.ride_stations_schedules_platform_label
}
