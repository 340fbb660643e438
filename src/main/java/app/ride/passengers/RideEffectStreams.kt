/*
 * Narrows a stream of ride messages to the error messages carried inside RideEffect payloads and
 * discards every other navigation event.
 */
package app.ride.passengers

import app.ride.display.RideEffect
import text.ref.ErrorMessage
import app.ride.display.NavigationEvent
import app.ride.status.RideMessage
import io.reactivex.rxjava3.core.Observable

internal fun Observable<RideMessage>.rideEffects(): Observable<ErrorMessage> {
    return map(RideMessage::extractRideMessage)
        .ofType(RideEffect::class.java)
        .map(RideEffect::toRideEffect)
}

/**
 * This is an unchecked cast: a payload that is not a NavigationEvent throws ClassCastException and
 * ends the stream with an error.
 */
private fun RideMessage.extractRideMessage(): NavigationEvent {
    return payload as NavigationEvent
}

private fun RideEffect.toRideEffect(): ErrorMessage {
    return payload as ErrorMessage
}
