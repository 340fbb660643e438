/*
 * Registers reducers that set or clear the followMe flag on a Ready ride state in response to
 * FollowMe and UnfollowMe actions. Both actions are ignored while the ride is still Initial.
 */
package app.ride.passengers

import knot.ChangeBuilder
import app.feature.Feature
import app.ride.display.RideState
import knot.FeatureBuilder
import knot.FeatureKnot

class FollowPassengerFeature() : Feature {
    sealed class FollowAction {
        data object FollowMe : FollowAction()

        data object UnfollowMe : FollowAction()
    }

    private fun FeatureBuilder.registerChangeHandlers() {
        changes {
            registerReducers()
        }
    }

    private fun ChangeBuilder.registerReducers() {
        on<RideState, FollowAction.FollowMe> { state, _ ->
            if (state is RideState.Ready) {
                // When already following, the same state is returned instead of a copy with an
                // identical flag.
                if (state.followMe) {
                    reduced(state)
                } else {
                    reduced(state.copy(followMe = true))
                }
            } else {
                unchanged()
            }
        }

        on<RideState, FollowAction.UnfollowMe> { state, _ ->
            if (state is RideState.Ready) {
                // Mirror of FollowMe: only a state that is currently following gets a copy with
                // the flag cleared.
                if (state.followMe) {
                    reduced(state.copy(followMe = false))
                } else {
                    reduced(state)
                }
            } else {
                unchanged()
            }
        }
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime { registerChangeHandlers() }
    }
}
