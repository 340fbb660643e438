/*
 * Completes the first time a Ready ride needs the ticket dialog. That means the dialog was not
 * shown yet, the status is Future2 or MovingToPickup, ticketing is supported, and some passenger
 * lacks a public transport ticket. Helpers send clear and select ticket actions.
 */
package app.ride.passengers

import app.booking.Passenger
import app.booking.model.isPublicTransportTicket
import app.common.navigation.filterMap
import app.ride.display.RideData
import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

internal fun Observable<RideState>.displayStream(): Completable {
    val stateStream = this
    return stateStream
        .filterMap { (it as? RideState.Ready) }
        .filter { !it.ticketDialogDisplayed }
        .filter { it.rideStatus in listOf(ActiveStatus.Future2, ActiveStatus.EnRoute.MovingToPickup) }
        .map { it.rideData }
        .filter { it.supportsTicketing && !it.allLegsValid }
        .distinctUntilChanged()
        .firstOrError()
        .ignoreElement()
}

// True when every passenger holds at least one public transport ticket.
private val RideData.allLegsValid: Boolean
    get() = passengers.filterIsInstance<Passenger>().all { passenger -> passenger.options.any { it.isPublicTransportTicket() } }

internal fun Consumer<Any>.clearSelection() {
    accept(ClearSelection)
}

internal fun Consumer<Any>.selectTicket(ticketId: String) {
    accept(SelectTicket(ticketId))
}
