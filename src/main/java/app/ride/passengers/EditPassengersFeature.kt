/*
 * Registers a reducer that turns an EditPassengers action into a navigation effect carrying the
 * current ride's passengers, booking constraints and ride id. It acts only once the ride state is
 * Ready; before that the action leaves state unchanged.
 */
package app.ride.passengers

import app.booking.Passenger
import app.feature.Feature
import app.ride.display.NavigationEffect
import app.ride.display.NavigationEvent
import app.ride.display.RideState
import knot.FeatureBuilder
import knot.FeatureKnot

class EditPassengersFeature() : Feature {

    private fun FeatureBuilder.registerFeature() {
        registerChangeHandler()
    }

    private fun FeatureBuilder.registerChangeHandler() {
        changes {
            on<RideState, PassengerAction.EditPassengers> { state, _ ->
                if (state is RideState.Ready) {
                    val rideData = state.rideData
                    // The state is passed back as is, with the navigation effect attached
                    // alongside it.
                    reducedWith(state, NavigationEffect(
                        navigationEvent = NavigationEvent.NavigateToEditPassengers(
                            passengers = rideData.passengers.filterIsInstance<Passenger>(),
                            constraints = rideData.bookingConstraints,
                            rideId = rideData.rideId
                        )
                    ))
                } else {
                    unchanged()
                }
            }
        }
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime { registerFeature() }
    }
}
