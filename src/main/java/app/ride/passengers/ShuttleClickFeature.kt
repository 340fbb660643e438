/*
 * Registers a reducer for the shuttle-click event. In a Ready state it keeps the state and emits a
 * RideEffect holding a ShuttleRequest for the current ride id. Any other state is returned
 * unchanged with a null action.
 */
package app.ride.passengers

import knot.ChangeBuilder
import app.feature.Feature
import app.ride.display.RideEffect
import app.ride.display.RideState
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult

internal class ShuttleClickFeature() : Feature {
    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            registerReducers()
        }
    }

    companion object {
        private fun FeatureBuilder.registerReducers() {
            changes {
                registerShuttleChanges()
            }
        }

        private fun ChangeBuilder.registerShuttleChanges() {
            reduce<ShuttleEvent.ShuttleClicked> {
                // Ready is the only branch that reads rideData, so every other state passes
                // through without a request.
                when (this) {
                    is RideState.Ready -> reducedWith(
                        state = this,
                        action = RideEffect(ShuttleRequest(rideData.rideId)),
                    )
                    else -> de.halfbit.knot3.Effect.WithAction(this, null)
                }
            }
        }
    }

    sealed class ShuttleEvent {
        data object ShuttleClicked : ShuttleEvent()
    }
}
