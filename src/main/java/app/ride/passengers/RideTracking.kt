/*
 * Turns each ride status model into a flag saying whether passengers can be updated, and emits
 * only when that flag changes.
 */
package app.ride.passengers

import app.ride.status.rideState
import app.ride.display.RideState
import app.ride.display.RideStatus
import app.ride.status.RideStatusModel
import io.reactivex.rxjava3.core.Observable

fun Observable<RideStatusModel>.distinctTrackedPositions(): Observable<Boolean> =
    map { model ->
        val rideState = model.rideState as? RideState.Ready
        val status = rideState?.rideStatus
        // Only the future and the before-pickup en-route statuses can give true. A non-Ready state
        // has a null status, which matches none of them, so it gives false.
        if (status != RideStatus.ActiveStatus.Future &&
            status != RideStatus.ActiveStatus.EnRoute.StartingSoon &&
            status != RideStatus.ActiveStatus.EnRoute.MovingToPickup &&
            status != RideStatus.ActiveStatus.EnRoute.ArrivedAtPickup
        ) {
            false
        } else {
            rideState?.rideData?.supportsUpdatingPassengers == true
        }
    }.distinctUntilChanged()
