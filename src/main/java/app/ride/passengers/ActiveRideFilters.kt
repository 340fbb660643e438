/*
 * Extension properties classify a ready ride in active mode by its status: one flags an unrated,
 * rateable rating status, the other any future or rating status. A helper sends CloseRide to a
 * service.
 */
package app.ride.passengers

import app.ride.display.RideMode
import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import events.ApiService

val RideState.Ready.isActiveWithFlag: Boolean get() = rideMode == RideMode.Active &&
    (rideStatus as? ActiveStatus.RatingStatus.Unrated)?.isRateable == true
val RideState.Ready.isActiveRideDetail: Boolean get() = isActiveStatus()

private fun RideState.Ready.isActiveStatus(): Boolean = rideMode == RideMode.Active &&
    (rideStatus is ActiveStatus.Future || rideStatus is ActiveStatus.RatingStatus)

fun ApiService<in CloseRide>.closeRide() {
    accept(CloseRide)
}
