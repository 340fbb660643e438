/*
 * Holds small stream adapters and ride-state predicates. There are type filters that reduce
 * matching items to Unit and a stream that never emits. A distinct flag reports whether a Ready
 * state sits outside the en-route, rating and failed phases. The remaining mode and status tests
 * are what RideStateReducerRegistrar uses to pick navigation commands.
 */
package app.ride.passengers

import relay.ApiService
import app.ride.display.NavigationEvent
import app.ride.display.RideMode
import app.ride.display.RideState
import app.ride.display.RideStatus
import app.ride.status.RideMessage
import io.reactivex.rxjava3.core.Observable

fun Observable<Any>.ignoreSnapshots(): Observable<Unit> = ofType(PaymentMethod::class.java).map {}

fun Observable<Any>.mapRequestEvents(): Observable<Unit> = ofType(NavigationEvent.NavigateBack::class.java).map {}

/**
 * The receiver is ignored entirely; the result never emits, completes or errors.
 */
fun Observable<Any>.emptyRideStream(): Observable<Any> = Observable.never()

/**
 * Example: a Ready state with Future status maps to true, and a following Initial state maps to
 * false and is emitted. Runs of equal values are collapsed by distinctUntilChanged.
 */
fun Observable<RideMessage>.distinctRideStateChanges(): Observable<Boolean> = map {
    when (val rideState = it.payload) {
        is RideState.Ready -> when (rideState.rideStatus) {
            is RideStatus.ActiveStatus.EnRoute,
            is RideStatus.ActiveStatus.RatingStatus,
            is RideStatus.FailedStatus -> false

            else -> true
        }

        else -> false
    }
}.distinctUntilChanged()

/**
 * Sends the shared Holder instance, which is the change type RideStateReducerRegistrar reduces on.
 */
fun ApiService.emitRideReset(): Unit = accept(Holder.INSTANCE)

private fun RideState.Ready.isActiveRide(): Boolean =
    rideMode == RideMode.Active && when (rideStatus) {
        is RideStatus.ActiveStatus.Future,
        is RideStatus.ActiveStatus.RatingStatus -> true

        else -> false
    }

private fun RideState.Ready.isDroppedOffState(): Boolean = when (rideStatus) {
    is RideStatus.ActiveStatus.EnRoute -> true
    else -> false
}

/**
 * A Historical ride counts as finished in Future, rating or failed status; in any other mode only
 * a failed status counts.
 */
private fun RideState.Ready.isFinishedState(): Boolean = when (rideMode) {
    RideMode.Historical -> when (rideStatus) {
        is RideStatus.ActiveStatus.Future,
        is RideStatus.ActiveStatus.RatingStatus,
        is RideStatus.FailedStatus -> true

        else -> false
    }

    else -> rideStatus is RideStatus.FailedStatus
}

internal fun RideState.Ready.isActivePickupState(): Boolean = isActiveRide()

internal fun RideState.Ready.isRideDropoffState(): Boolean = isDroppedOffState()

internal fun RideState.Ready.isFinishedRideState(): Boolean = isFinishedState()
