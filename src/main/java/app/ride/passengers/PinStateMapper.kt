/*
 * Maps ride states to distinct values: Ready gives ErrorMessage.EMPTY and false; every other state
 * gives the noActiveRide message and true.
 */
package app.ride.passengers

import app.ride.display.RideState
import errors.ErrorCode
import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage

internal object PinStateMapper {
    @JvmStatic
    fun Observable<RideState>.mapMarkerIcon() = map { l -> if (l is RideState.Ready) ErrorMessage.EMPTY else ErrorMessage.fromResource(ErrorCode.noActiveRide) }.distinctUntilChanged()

    @JvmStatic
    fun Observable<RideState>.distinctNotInRide() = map { l -> l !is RideState.Ready }.distinctUntilChanged()
}
