/*
 * Registers a reducer for Holder changes. It returns the current ride state unchanged and picks at
 * most one RideCommand to pass along with it, based on the state's kind, mode and status.
 * RideCommand is the action type that RideCommandForwarder watches.
 */
package app.ride.passengers

import knot.ChangeBuilder
import knot.FeatureKnot
import app.booking.RatingArgs
import app.feature.Feature
import app.ride.display.NavigationEvent
import app.ride.display.RideCommand
import app.ride.display.RideMode
import app.ride.display.RideState
import de.halfbit.knot3.CompositeKnot
import knot.FeatureBuilder

internal class RideStateReducerRegistrar : Feature {

    private fun registerReducers(prime: FeatureBuilder) {
        prime.changes {
            registerChangeHandlers(this)
        }
    }

    private fun registerChangeHandlers(changes: ChangeBuilder) {
        // The state is cast to RideState, so any other state type throws ClassCastException.
        changes.reduce(Holder::class.java) { holder ->
            reduceRideChange(changes, this as RideState, holder)
        }
    }

    private fun reduceRideChange(
        changes: ChangeBuilder,
        state: RideState,
        holder: Holder,
    ) = when (state) {
        is RideState.Initial -> when {
            state.rideMode == RideMode.Historical -> changes.next(
                state,
                RideCommand(NavigationEvent.NavigateBack)
            )

            else -> changes.next(state)
        }

        is RideState.Ready -> changes.next(
            state, when {
                // Branch order sets the priority. Take a ride without the flag set: an Active ride
                // in RatingStatus matches isActivePickupState and completes the scene. A
                // Historical ride in RatingStatus falls through to isFinishedRideState and
                // navigates back. Any EnRoute status reaches the dropoff check and yields
                // PaymentMethod.
                state.isActiveWithFlag -> RideCommand(
                    NavigationEvent.NavigateToRating(
                        RatingArgs(
                            rideId = state.rideData.rideId,
                            rideVersion = state.rideData.rideVersion,
                        )
                    )
                )

                state.isActivePickupState() -> RideCommand(
                    NavigationEvent.CompleteScene
                )

                state.isFinishedRideState() -> RideCommand(
                    NavigationEvent.NavigateBack
                )

                state.isRideDropoffState() -> RideCommand(
                    PaymentMethod
                )

                else -> null
            }
        )
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> {
            registerReducers(this)
        }
    }
}
