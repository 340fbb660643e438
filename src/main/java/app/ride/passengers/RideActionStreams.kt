/*
 * Turns each NavigationEvent.CompleteScene in an untyped stream into a Unit signal and drops
 * everything else.
 */
package app.ride.passengers

import app.ride.display.NavigationEvent
import io.reactivex.rxjava3.core.Observable

internal fun Observable<Any>.ignoreRideActionEvents(): Observable<Unit> {
    return ofType(NavigationEvent.CompleteScene::class.java).map {}
}
