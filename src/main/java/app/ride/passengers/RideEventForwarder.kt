/*
 * Turns RideEvent actions into RideEffect signals. register gives the knot a prime builder, and
 * that builder's actions block watches each RideEvent and emits a RideEffect wrapping the event's
 * payload on the ActionRelay.
 */
package app.ride.passengers

import app.ride.display.RideEffect
import knot.FeatureKnot
import app.feature.Feature
import app.ride.display.RideEvent
import relay.ActionRelay
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.CompositeKnot
import knot.FeatureBuilder

internal class RideEventForwarder(private val signaler: ActionRelay) : Feature {

    private fun registerPrimeActions(prime: FeatureBuilder) {
        prime.actions {
            registerLocationActions(this)
        }
    }

    private fun registerLocationActions(actions: ActionsBuilder<Any, Any>) {
        actions.watch(RideEvent::class.java) { event ->
            forwardLocation(event)
        }
    }

    private fun forwardLocation(it: RideEvent) {
        // The payload is rewrapped unchanged, whatever its type. rideEffects in RideEffectStreams
        // later casts a RideEffect payload to ErrorMessage.
        signaler.emit(RideEffect(it.payload))
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> {
            registerPrimeActions(this)
        }
    }
}
