package app.ride.passengers

import app.feature.Feature
import app.ride.display.RideEvent
import relay.ActionRelay
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.DelegateBuilder

/**
 * Relays each RideEvent's payload as a RideEffect through the shared relay, registered as an
 * action when the feature is installed.
 */
internal class RideEventForwarder(private val signaler: ActionRelay) : Feature {

    private fun registerPrimeActions(prime: DelegateBuilder) {
        prime.a {
            registerLocationActions(this)
        }
    }

    private fun registerLocationActions(actions: ActionsBuilder) {
        actions.watch(RideEvent::class.java) { event ->
            forwardLocation(event)
        }
    }

    private fun forwardLocation(it: RideEvent) {
        signaler.emit(RideEffect(it.payload))
    }

    override fun install(knot: CompositeKnot) {
        knot.k {
            registerPrimeActions(this)
        }
    }
}
