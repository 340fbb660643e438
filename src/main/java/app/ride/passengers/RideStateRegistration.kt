/*
 * Registers a reducer for CloseRide. For a ready state it keeps the state and emits one navigation
 * command chosen by the ride's flags; any other state passes through unchanged with no action.
 */
package app.ride.passengers

import app.booking.RatingArgs
import app.feature.Feature
import app.ride.display.RideCommand as NavigationEvent
import app.ride.display.NavigationEvent as NavigationRequest
import app.ride.display.RideState
import knot.FeatureKnot
import knot.ReduceResult

internal class RideStateRegistration : Feature {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> {
            changes {
                reduce<CloseRide> {
                    if (this is RideState.Ready) {
                        reduced(
                            this,
                            when {
                                // Order matters: an unrated, rateable status is also a
                                // RatingStatus, so isActiveRideDetail would match it too. Checking
                                // it second would send such rides to CompleteScene instead of the
                                // rating screen.
                                isActiveWithFlag -> NavigationEvent(
                                    NavigationRequest.NavigateToRating(
                                        RatingArgs(rideData.rideId, rideData.rideVersion),
                                    ),
                                )
                                isActiveRideDetail -> NavigationEvent(NavigationRequest.CompleteScene)
                                else -> NavigationEvent(NavigationRequest.NavigateBack)
                            },
                        )
                    } else {
                        // Non-ready states, such as loading, keep their state and emit a null
                        // action.
                        de.halfbit.knot3.Effect.WithAction(this, null)
                    }
                }
            }
        }
    }
}
