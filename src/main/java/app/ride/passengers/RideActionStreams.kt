package app.ride.passengers

import app.ride.display.NavigationEvent
import gh.o_2

/**
 * Keeps only CompleteScene events and drops their content, so downstream sees a bare Unit per
 * occurrence.
 */
internal fun o_2<Any>.ignoreRideActionEvents(): o_2<Unit> {
    return a0(NavigationEvent.CompleteScene::class.java).U {}
}
