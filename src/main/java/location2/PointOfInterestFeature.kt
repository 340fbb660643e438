/*
 * Drives point-of-interest selection and loading for a booking map through a knot. View callbacks
 * push Event values into knot.change, and the reducers registered at startup fold them into a new
 * MapState.Ready. A product change issues load commands, and their performers emit the loaded
 * events that those reducers handle. Streams taken from the knot's Ready states supply the
 * filtered cluster items, the selected marker's info-window data and the analytics events. While
 * the state is Starting, every reducer returns it unchanged.
 */
package location2

import kotlinx.coroutines.flow.map
import app.booking.model2.BookingState
import app.booking.model2.StepProvider as BookingStep
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import location2.flatMapNullable
import app.feature.Feature
import knot.ActionBinding
import knot.ActionBuilder
import knot.ChangeBuilder
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import io.reactivex.rxjava3.core.Observable
import app.mapper.success
import app.mapper.toStationPlaceFromDetails
import ride.GetStationsPointsOfInterestAction
import ride.LoadPointsOfInterestAction
import app.ride.booking.VenueFilter
import app.summary.PointOfInterestInfoWindowData
import app.map.viewport.PointOfInterest

class PointOfInterestFeature(
    private val areasContainPointAction: VenueFilter,
    private val loadPointsOfInterestAction: LoadPointsOfInterestAction,
    private val getStationsPointsOfInterestAction: GetStationsPointsOfInterestAction,
    private val knot: FeatureKnot,
) : Feature, SettingsView {

    /**
     * Cluster items built from the loaded points of interest. They use the same filtering and
     * mapping as stationClusterItems and differ only in the list selector.
     */
    private val pointOfInterestClusterItems =
        knot.state.ofType(MapState.Ready::class.java).pointOfInterestClusterItemsFor { pointsOfInterest }
    private val stationClusterItems =
        knot.state.ofType(MapState.Ready::class.java).pointOfInterestClusterItemsFor { stations }
    /**
     * Pairs the selected marker with its info-window data. The pair is built only when the step
     * maps to a direction, a ticket is found and a marker is selected. In every other case the
     * lambda yields null.
     */
    private val markerWithInfo = knot.state.ofType(MapState.Ready::class.java).flatMapNullable { state ->
        TicketMappers.toDirection(state.step)?.let { direction ->
            TicketMappers.findTicket(state.pointsOfInterestData)?.let { ticketData ->
                state.pointsOfInterestData.selectedMarker?.let {
                    it to PointOfInterestInfoWindowData(
                        locationName = ticketData.address.locationName,
                        locationAddress = ticketData.address.formattedStreet,
                        lounge = direction
                    )
                }
            }
        }
    }.distinctUntilChanged()
    /**
     * The ofType filter guarantees MarkerInfoMapper gets a Ready state. distinctUntilChanged drops
     * repeated results that compare equal.
     */
    private val markerInfoWindow = knot.state.ofType(MapState.Ready::class.java)
        .map(MarkerInfoMapper())
        .distinctUntilChanged()

    /**
     * Registers the handlers on the knot passed in here, not on the constructor's knot.
     */
    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            registerPrimeHandlers(knot)
        }
    }

    override fun messageFlow(): Observable<*> = markerWithInfo
    override fun actionFlow(): Observable<*> = markerInfoWindow

    /**
     * Each view callback below only sends an Event into knot.change. The state itself changes
     * later, in the matching reducer.
     */
    override fun showLocation(marker: com.google.android.gms.maps.model.Marker) = knot.change.accept(Event.MarkerSelected(marker))
    override fun showTitle(pointOfInterestId: String) =
        knot.change.accept(Event.PointOfInterestSelected(pointOfInterestId))

    override fun clearTitle() = knot.change.accept(Event.PointOfInterestDeselected)
    override fun showSubtitle(pointOfInterestId: String) =
        knot.change.accept(Event.MarkerInfoWindowClicked(pointOfInterestId))

    override fun stateFlow(): Observable<*> = stationClusterItems

    override fun eventFlow(): Observable<*> = pointOfInterestClusterItems

    private fun FeatureBuilder.registerPrimeHandlers(knot: FeatureKnot) {
        events { registerEvents(knot) }
        changes { registerChangeReducers() }
        actions { registerActions() }
    }

    /**
     * Events are the changes reduced into MapState. The two loaded events come from the command
     * performers, ProductChanged comes from the state's own product id, and the rest come from
     * view calls.
     */
    private sealed class Event {
        data object ProductChanged : Event()
        data class PointsOfInterestLoaded(val pointsOfInterest: List<PointOfInterest>) : Event()
        data class StationsLoaded(val stations: List<PointOfInterest>) : Event()
        data class PointOfInterestSelected(val pointOfInterestId: String) : Event()
        data object PointOfInterestDeselected : Event()
        data class MarkerInfoWindowClicked(val pointOfInterestId: String) : Event()
        data class MarkerSelected(val marker: com.google.android.gms.maps.model.Marker) : Event()
    }

    /**
     * Commands are issued only by reduceProductChanged and are run by the performers bound in
     * registerActions.
     */
    private sealed class Command {
        data object LoadPointsOfInterest : Command()
        data object LoadStations : Command()
    }

    private fun ChangeBuilder.registerChangeReducers() = apply {
        // Each reducer casts the knot's state to MapState, so a state of any other type throws
        // ClassCastException.
        reduce(Event.ProductChanged::class) { state, change -> (state as MapState).reduceProductChanged(this@registerChangeReducers, change) }
        reduce(Event.PointsOfInterestLoaded::class) { state, change -> (state as MapState).reducePointsOfInterestLoaded(this@registerChangeReducers, change) }
        reduce(Event.StationsLoaded::class) { state, change -> (state as MapState).reduceStationsLoaded(this@registerChangeReducers, change) }
        reduce(Event.PointOfInterestSelected::class) { state, change -> (state as MapState).reducePointOfInterestSelected(this@registerChangeReducers, change) }
        reduce(Event.PointOfInterestDeselected::class) { state, change -> (state as MapState).reducePointOfInterestDeselected(this@registerChangeReducers, change) }
        reduce(Event.MarkerSelected::class) { state, change -> (state as MapState).reduceMarkerSelected(this@registerChangeReducers, change) }
        reduce(Event.MarkerInfoWindowClicked::class) { state, change -> (state as MapState).reduceMarkerInfoWindowClicked(this@registerChangeReducers, change) }
    }

    private fun MapState.reduceMarkerInfoWindowClicked(
        builder: ChangeBuilder,
        change: Event.MarkerInfoWindowClicked
    ) = when (this) {
        // Not ready yet: the state stays as it is.
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> {
            // The clicked id is looked up in the combined points of interest and stations. An id
            // that is not found throws IllegalArgumentException.
            val clickedItem =
                pointsOfInterestData.pointsOfInterestAndStations.find { it.id == change.pointOfInterestId }
                    ?: throw IllegalArgumentException("A clicked POI should always be available. This should never happen")
            builder.only(
                copy(
                    step = when (step) {
                        is BookingState.BookingOrigin ->
                            step.copy(origin = success(clickedItem.toStationPlaceFromDetails()))
                        is BookingState.BookingDestination ->
                            step.copy(destination = success(clickedItem.toStationPlaceFromDetails()))
                        else -> step
                    }
                )
            )
        }
    }

    private fun MapState.reduceMarkerSelected(
        builder: ChangeBuilder,
        change: Event.MarkerSelected
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> {
            // Selecting the marker that is already selected returns the current state rather than
            // a copy.
            if (pointsOfInterestData.selectedMarker == change.marker) {
                builder.only(this)
            } else {
                builder.only(
                    copy(
                        pointsOfInterestData =
                        pointsOfInterestData.copy(selectedMarker = change.marker)
                    )
                )
            }
        }
    }

    /**
     * Clears both the selected id and the selected marker. Afterwards markerWithInfo yields null
     * until another marker is selected.
     */
    private fun MapState.reducePointOfInterestDeselected(
        builder: ChangeBuilder,
        change: Event.PointOfInterestDeselected
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> builder.only(
            copy(
                pointsOfInterestData = pointsOfInterestData.copy(
                    selectedPointOfInterestId = null, selectedMarker = null
                )
            )
        )
    }

    /**
     * Sets only the selected id and leaves the selected marker as it was.
     */
    private fun MapState.reducePointOfInterestSelected(
        builder: ChangeBuilder,
        change: Event.PointOfInterestSelected
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> builder.only(
            copy(
                pointsOfInterestData =
                pointsOfInterestData.copy(selectedPointOfInterestId = change.pointOfInterestId)
            )
        )
    }

    /**
     * Replaces the whole list. The filtered cluster-item streams then recompute from the new list.
     */
    private fun MapState.reducePointsOfInterestLoaded(
        builder: ChangeBuilder,
        change: Event.PointsOfInterestLoaded
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> builder.only(
            copy(
                pointsOfInterestData =
                pointsOfInterestData.copy(pointsOfInterest = change.pointsOfInterest)
            )
        )
    }

    private fun MapState.reduceStationsLoaded(builder: ChangeBuilder, change: Event.StationsLoaded) =
        when (this) {
            is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
            is MapState.Ready -> builder.only(
                copy(pointsOfInterestData = pointsOfInterestData.copy(stations = change.stations))
            )
        }

    private fun MapState.reduceProductChanged(
        builder: ChangeBuilder,
        change: Event.ProductChanged
    ) =
        when (this) {
            is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
            is MapState.Ready -> {
                // Keeps the state as it is and issues both load commands together. The lists
                // arrive later as two separate loaded events.
                de.halfbit.knot3.Effect.WithActions(this, listOf(Command.LoadPointsOfInterest, Command.LoadStations))
            }
        }

    private fun ActionBuilder.registerActions() = apply {
        // Each command type gets its own performer, so the two loads run as separate streams.
        bind(
            ActionBinding(
                Command.LoadPointsOfInterest::class.java,
                LoadPointsOfInterestPerformer<Command.LoadPointsOfInterest, Event> { performLoadPointsOfInterest(it) }
            )
        )
        bind(
            ActionBinding(
                Command.LoadStations::class.java,
                LoadStationsPerformer<Command.LoadStations, Event> { performLoadStations(it) }
            )
        )
    }

    /**
     * Each command triggers one run of the load action, and its result becomes a loaded event. An
     * exception thrown by run ends the flow with an error.
     */
    private fun performLoadPointsOfInterest(commands: kotlinx.coroutines.flow.Flow<Command.LoadPointsOfInterest>): kotlinx.coroutines.flow.Flow<Event> =
        commands.map { Event.PointsOfInterestLoaded(loadPointsOfInterestAction.run()) }

    private fun performLoadStations(commands: kotlinx.coroutines.flow.Flow<Command.LoadStations>): kotlinx.coroutines.flow.Flow<Event> =
        commands.map { Event.StationsLoaded(getStationsPointsOfInterestAction.run()) }

    // Filters the items to the visible areas, then maps them to cluster items.
    private fun Observable<MapState.Ready>.pointOfInterestClusterItemsFor(
        pois: PointsOfInterestData.() -> List<PointOfInterest>
    ): Observable<List<PointOfInterestWithTicketData>> =
        VisibleClusterItemsFilter(pois, areasContainPointAction).let {
            // The first distinctUntilChanged compares the filtered lists by equality, so a state
            // change that leaves the visible items equal skips remapping. The second one drops
            // mapped lists that compare equal.
            map(it)
                .distinctUntilChanged()
                .map(ClusterItemsMapper())
                .distinctUntilChanged()
        }

    companion object {

        private fun EventsBuilder.registerEvents(knot: FeatureKnot) {
            source { pointOfInterestEvents(knot) }
        }

        /**
         * Emits ProductChanged for the first Ready state whose step is a BookingStep, and again
         * only when the product id differs from the previous one. For example, ids A, A, B produce
         * two events.
         */
        private fun pointOfInterestEvents(knot: FeatureKnot): Observable<Event> =
            knot.state.ofType(MapState.Ready::class.java).map { it.step }
                .ofType(BookingStep::class.java)
                .map { it.product.id }
                .distinctUntilChanged()
                .map<Event> { Event.ProductChanged }
    }
}
