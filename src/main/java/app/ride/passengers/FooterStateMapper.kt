/*
 * Maps a stream of ride states to footer content types. Non-ready states map to Empty; ready
 * states are split by whether the ride is done (future, rating or failed) and whether it is en
 * route with ticket data. distinctUntilChanged lets the footer update only when the type actually
 * changes.
 */
package app.ride.passengers

import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import app.ride.display.RideStatus.FailedStatus
import io.reactivex.rxjava3.core.Observable
import logging.Logger

private val RideState.Ready.hasTicket: Boolean get() = rideStatus is ActiveStatus.EnRoute && rideData.ticketData != null
private val RideState.Ready.isDone: Boolean get() = rideStatus is ActiveStatus.Future ||
    rideStatus is ActiveStatus.RatingStatus || rideStatus is FailedStatus

fun Observable<RideState>.footerStates(): Observable<RideStatusContentType> = map {
    when {
        it !is RideState.Ready -> RideStatusContentType.Empty
        !it.isDone && !it.hasTicket -> RideStatusContentType.Details
        it.isDone && !it.hasTicket -> RideStatusContentType.DetailsWithDone
        !it.isDone && it.hasTicket -> RideStatusContentType.DetailsWithTicket
        else -> {
            Logger.e(this, "No FooterView for given state: $it", null)
            RideStatusContentType.Empty
        }
    }
}.distinctUntilChanged()
