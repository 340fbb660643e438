/*
 * Forwards RideCommand actions to the relay. register gives the knot a prime builder, and that
 * builder's actions block watches every RideCommand and emits the event it wraps on the
 * ActionRelay.
 */
package app.ride.passengers

import knot.FeatureKnot
import app.feature.Feature
import app.ride.display.RideCommand
import relay.ActionRelay
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.CompositeKnot
import knot.FeatureBuilder

internal class RideCommandForwarder(private val signaler: ActionRelay) : Feature {

    private fun registerPrimeActions(prime: FeatureBuilder) {
        prime.actions {
            registerCommandActions(this)
        }
    }

    private fun registerCommandActions(actions: ActionsBuilder<Any, Any>) {
        actions.watch(RideCommand::class.java) { command ->
            forwardCommand(command)
        }
    }

    private fun forwardCommand(it: RideCommand) {
        // Only the inner event is emitted, not the RideCommand wrapper.
        signaler.emit(it.event)
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> {
            registerPrimeActions(this)
        }
    }
}
