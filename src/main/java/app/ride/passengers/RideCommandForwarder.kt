package app.ride.passengers

import app.feature.Feature
import app.ride.display.RideCommand
import relay.ActionRelay
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.DelegateBuilder

/**
 * Forwards the NavigationEvent inside each RideCommand to the shared relay, so reducers produce
 * commands and this feature performs them.
 */
internal class RideCommandForwarder(private val signaler: ActionRelay) : Feature {

    private fun registerPrimeActions(prime: DelegateBuilder) {
        prime.a {
            registerCommandActions(this)
        }
    }

    private fun registerCommandActions(actions: ActionsBuilder) {
        actions.watch(RideCommand::class.java) { command ->
            forwardCommand(command)
        }
    }

    private fun forwardCommand(it: RideCommand) {
        signaler.emit(it.event)
    }

    override fun install(knot: CompositeKnot) {
        knot.k {
            registerPrimeActions(this)
        }
    }
}
