/*
 * Registers a reducer that answers a SolutionNavigationEvent with a navigation effect to the
 * ticket screen and leaves the state unchanged.
 */
package app.ride.passengers

import knot.FeatureKnot
import app.feature.Feature
import app.ride.display.NavigationEffect
import app.ride.display.NavigationEvent
import app.ride.display.RideEffect
import app.ride.display.RideState
import de.halfbit.knot3.CompositeKnot

internal class OfferedSolutionFeature : Feature {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> {
            changes {
                reduce<SolutionNavigationEvent> {
                    // The cast requires the knot's state to be a RideState. Any other state type
                    // throws ClassCastException.
                    next(this, (this as RideState).mapToSolutionRoute())
                }
            }
        }
    }

    private fun RideState.mapToSolutionRoute(): RideEffect? {
        return if (this is RideState.Ready) {
            // A Ready state without ticket data gives a null effect. Any non-Ready state also
            // gives a null effect.
            rideData.ticketData?.let {
                NavigationEffect(NavigationEvent.NavigateToTicket(it))
            }
        } else {
            null
        }
    }
}
