/*
 * Feeds device locations into the ride state. Each LatLng from the tracker's location flow becomes
 * a UserPositionChange event, and the reducer writes it into the user field of the position data.
 * The event source reads the tracker held by this instance, so registration passes the feature
 * along.
 */
package app.ride.passengers

import knot.ChangeBuilder
import app.feature.Feature
import app.ride.display.RideState
import com.google.android.gms.maps.model.LatLng
import location.LocationTracker
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot

internal class UserPositionFeature(private val userLocationProvider: LocationTracker) : Feature {
    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            registerHandlers(this@UserPositionFeature)
        }
    }

    companion object {
        private fun FeatureBuilder.registerHandlers(feature: UserPositionFeature) {
            changes {
                registerPositionReducer()
            }
            events {
                registerLocationEvents(feature)
            }
        }

        private fun ChangeBuilder.registerPositionReducer() {
            // Initial and Ready both copy the new position in with no side effect; any other state
            // is returned as it is.
            reduce<UserPositionChange> { change ->
                only(
                    when (this) {
                        is RideState.Initial -> copy(positionData = positionData.copy(user = change.userPosition))
                        is RideState.Ready -> copy(positionData = positionData.copy(user = change.userPosition))
                        else -> this
                    },
                )
            }
        }

        private fun EventsBuilder.registerLocationEvents(feature: UserPositionFeature) {
            source {
                feature.observeUserLocation()
            }
        }

        /**
         * Each location is wrapped as one change and then converted to an Observable for the
         * knot's event source.
         */
        private fun UserPositionFeature.observeUserLocation() =
            userLocationProvider
                .locationFlow
                .map { UserPositionChange(it) }
                .toObservable()
    }

    data class UserPositionChange(val userPosition: LatLng)
}
