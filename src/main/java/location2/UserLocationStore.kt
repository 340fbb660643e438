/*
 * Feeds the device location into the map state and exposes it back out. Each value from the
 * location action becomes a LocationUpdate event, whose reducer writes the point through
 * withPlaceSelection, while locationState reads the user location point back from each MapState.
 */
package location2

import app.booking.model2.MapState
import app.feature.Feature
import app.mapper.withPlaceSelection
import optional.toOptional
import optional.toOptionalNullable
import optional.unwrapOrNull
import userlocation.GetUserLocationAction
import geo.GeoPoint
import java.util.Optional
import knot.ChangeBuilder
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot

class UserLocationStore(
    knot: FeatureKnot,
    private val getUserLocationAction: GetUserLocationAction,
) : UserLocationDelegate,
    Feature {

    /**
     * ofType drops any state that is not a MapState, and distinctUntilChanged compares the
     * Optionals by equality, so a repeated identical point is emitted only once.
     */
    override val locationState = knot.state
        .ofType(MapState::class.java).map(UserLocationMapper())
        .distinctUntilChanged()

    override fun register(knot: FeatureKnot) {
        knot.registerPrime { registerEvents() }
    }

    private fun FeatureBuilder.registerEvents() {
        events { registerEventHandlers() }
        changes { registerChanges() }
    }

    private fun EventsBuilder.registerEventHandlers() {
        event { locationFlow().map(::toLocationIntent) }
    }

    private fun locationFlow() = getUserLocationAction.invoke().toObservable()

    /**
     * An empty Optional becomes a null point, so a lost location still reaches the reducer as an
     * update instead of being skipped.
     */
    private fun toLocationIntent(point: Optional<GeoPoint>) =
        LocationIntent.LocationUpdate(point.unwrapOrNull())

    private fun ChangeBuilder.registerChanges() {
        // The reducer casts the state to MapState, so it relies on the knot holding a MapState
        // whenever an update arrives.
        reduce(LocationIntent.LocationUpdate::class) { state, change ->
            result((state as MapState).withPlaceSelection(change.point))
        }
    }

    class UserLocationMapper : (MapState) -> Optional<GeoPoint> {
        override fun invoke(p1: MapState): Optional<GeoPoint> {
            return p1.userLocationData.point.toOptionalNullable()
        }
    }

    private sealed class LocationIntent {
        data class LocationUpdate(val point: GeoPoint?) : LocationIntent()
    }
}
