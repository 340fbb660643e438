package app.ride.passengers

import app.error.ErrorMessage
import app.ride.display.NavigationEvent
import app.ride.status.RideMessage
import gh.o_2

/**
 * Assumes every message payload is a NavigationEvent; any other payload makes the cast throw. Only
 * RideEffect payloads pass through as error messages.
 */
internal fun o_2<RideMessage>.rideEffects(): o_2<ErrorMessage> {
    return U(RideMessage::extractRideMessage)
        .a0(RideEffect::class.java)
        .U(RideEffect::toRideEffect)
}

private fun RideMessage.extractRideMessage(): NavigationEvent {
    return payload as NavigationEvent
}

private fun RideEffect.toRideEffect(): ErrorMessage {
    return payload
}
