package app.ride.passengers

import app.ride.display.RideState
import app.ride.display.RideStatus
import app.ride.status.RideStatusModel
import io.reactivex.rxjava3.core.Observable

/**
 * distinctUntilChanged emits only when the result flips, so repeated status models with the same
 * outcome produce no emission.
 */
fun Observable<RideStatusModel>.distinctTrackedPositions(): Observable<Boolean> =
    map { model ->
        val rideState = model.rideState as? RideState.Ready
        val status = rideState?.rideStatus
        // Outside the four pre-pickup statuses the result is false. A non-Ready state gives a null
        // status and also lands here.
        if (status != RideStatus.Upcoming.Future &&
            status != RideStatus.Upcoming.Approaching.StartingSoon &&
            status != RideStatus.Upcoming.Approaching.MovingToPickup &&
            status != RideStatus.Upcoming.Approaching.ArrivedAtPickup
        ) {
            false
        } else {
            rideState?.rideData?.supportsUpdatingPassengers == true
        }
    }.distinctUntilChanged()
