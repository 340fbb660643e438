package app.ride.passengers

import app.booking.RatingArgs
import app.feature.Feature
import app.ride.display.NavigationEvent
import app.ride.display.RideCommand
import app.ride.display.RideMode
import app.ride.display.RideState
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.DelegateBuilder

internal class RideStateReducerRegistrar : Feature {

    private fun registerReducers(prime: DelegateBuilder) {
        prime.b {
            registerChangeHandlers(this)
        }
    }

    private fun registerChangeHandlers(changes: DelegateBuilder.a_2) {
        changes.c(Holder::class) { holder ->
            reduceRideChange(changes, this, holder)
        }
    }

    private fun reduceRideChange(
        changes: DelegateBuilder.a_2,
        state: RideState,
        holder: Holder,
    ) = when (state) {
        is RideState.Initial -> when {
            // A historical ride has nothing to show, so the screen goes back immediately.
            state.rideMode == RideMode.Historical -> changes.b(
                state,
                RideCommand(NavigationEvent.NavigateBack)
            )

            else -> changes.a(state)
        }

        is RideState.Ready -> changes.b(
            state, when {
                // Order matters: rating navigation is checked first, then scene completion,
                // leaving, and finally the payment command; a state matching none emits no
                // command.
                state.isActiveWithFlag() -> RideCommand(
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

    override fun install(knot: CompositeKnot) {
        knot.k {
            registerReducers(this)
        }
    }
}
