/*
 * Holds a ride id together with its schedules URL.
 */
package ride.stations.schedules

class ScheduleArgs (
    val rideId: String,
    val schedulesUrl: String
)
