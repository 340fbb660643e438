/*
 * Sends the edit-passengers action through an ApiService and narrows a navigation event stream to
 * only its edit-passengers events.
 */
package app.ride.passengers

import app.ride.display.NavigationEvent
import io.reactivex.rxjava3.core.Observable
import relay.ApiService

fun ApiService.sendEditPassengers() {
        this.accept(PassengerAction.EditPassengers)
    }

fun Observable<NavigationEvent>.filterPassengerChanges(): Observable<NavigationEvent.NavigateToEditPassengers> =
        this.ofType(NavigationEvent.NavigateToEditPassengers::class.java)
