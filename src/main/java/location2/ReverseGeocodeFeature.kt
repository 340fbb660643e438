/*
 * Looks up addresses for a booking route's start and end points and writes them back into the map
 * state. Each time the state is Ready with a new step, every non-null endpoint is
 * reverse-geocoded. Each result is held until a 500 ms timer has also fired. Each address becomes
 * a LocationResolved change, which the reducer applies only to a Ready state's step.
 */
package location2

import app.feature.Feature
import app.booking.model2.MapState
import app.map.viewport.LocationAddress
import app.mapper.getEndValue
import app.mapper.getStartValue
import app.ride.booking.RouteMapper
import geo.GeoPoint
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.toObservable
import java.util.concurrent.TimeUnit
import knot.EventsBuilder
import knot.ChangeBuilder
import knot.FeatureBuilder
import knot.FeatureKnot

class ReverseGeocodeFeature(
    private val reverseGeocodeAction: RouteMapper,
    private val waitScheduler: Scheduler
) : Feature {

    override fun register(knot: FeatureKnot) {
        // Both the event source and the reducer are registered inside the prime builder.
        knot.registerPrime { registerPrimeHandlers(knot, this) }
    }

    private fun registerPrimeHandlers(knot: FeatureKnot, primeBuilder: FeatureBuilder) {
        primeBuilder.events { registerEventHandlers(knot, this) }
        primeBuilder.changes { registerChangeHandler(this) }
    }

    private fun registerChangeHandler(changeHandler: ChangeBuilder) {
        changeHandler.reduce<Change.LocationResolved>(
        ) { change ->
            when (val state = this) {
                is MapState.Starting ->
                    changeHandler.toEffect(state)

                is MapState.Ready ->
                    changeHandler.toEffect(
                        state.copy(step = state.step.withNewLocation(change.address))
                    )

                else -> changeHandler.toEffect(state)
            }
        }
    }

    private fun registerEventHandlers(knot: FeatureKnot, eventsBuilder: EventsBuilder) {
        eventsBuilder.source {
            knot
                .state
                .ofType<MapState.Ready>()
                .map { it.step }
                .distinctUntilChanged()
                .flatMap { bookingState ->
                    listOfNotNull(
                        bookingState.getStartValue().toGeoPoint(),
                        bookingState.getEndValue().toGeoPoint()
                    ).toObservable()
                }
                .flatMapMaybe { point ->
                    reverseGeocode(point)
                }
                .map { Change.LocationResolved(it) }
        }
    }

    private fun reverseGeocode(point: GeoPoint): Maybe<LocationAddress.DetailedAddress> {
        // The zip emits only when both sources have emitted. A reply after 100 ms is released at
        // 500 ms, and a reply after 800 ms is released at 800 ms. An empty geocoder result yields
        // no address.
        return Maybes.zip(
            reverseGeocodeAction.toRoute(point),
            Maybe.timer(500L /* ms */, TimeUnit.MILLISECONDS, waitScheduler)
        ) { locationAddress: LocationAddress.DetailedAddress, _: Long -> locationAddress }
    }

    private sealed class Change {
        data class LocationResolved(val address: LocationAddress.DetailedAddress): Change()
    }
}
