package app.ride.passengers

import app.feature.Feature
import app.ride.display.RideCommand
import app.signal.ActionRelay
import xg.a_2
import xg.b_2
import xg.s_2
import xg.w_2

/**
 * Forwards the NavigationEvent inside each RideCommand to the shared relay, so reducers produce
 * commands and this feature performs them.
 */
internal class RideCommandForwarder(private val signaler: ActionRelay) : Feature {

    private fun registerPrimeActions(prime: s_2) {
        prime.a {
            registerCommandActions(this)
        }
    }

    private fun registerCommandActions(actions: a_2) {
        actions.b(w_2(RideCommand::class.java) { command ->
            forwardCommand(command)
        })
    }

    private fun forwardCommand(it: RideCommand) {
        signaler.emit(it.event)
    }

    override fun install(knot: b_2) {
        knot.k {
            registerPrimeActions(this)
        }
    }
}
