package app.ride.passengers

import app.feature.Feature
import app.ride.display.RideEvent
import app.signal.ActionRelay
import xg.a_2
import xg.b_2
import xg.s_2
import xg.w_2

/**
 * Relays each RideEvent's payload as a RideEffect through the shared relay, registered as an
 * action when the feature is installed.
 */
internal class RideEventForwarder(private val signaler: ActionRelay) : Feature {

    private fun registerPrimeActions(prime: s_2) {
        prime.a {
            registerLocationActions(this)
        }
    }

    private fun registerLocationActions(actions: a_2) {
        actions.b(w_2(RideEvent::class.java) { event ->
            forwardLocation(event)
        })
    }

    private fun forwardLocation(it: RideEvent) {
        signaler.emit(RideEffect(it.payload))
    }

    override fun install(knot: b_2) {
        knot.k {
            registerPrimeActions(this)
        }
    }
}
