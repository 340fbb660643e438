package location2

import Uh.J
import Uh.X
import Uh.w
import app.booking.model2.BookingState
import app.booking.model2.BookingStep
import booking.MapState
import app.booking.model2.PointsOfInterestData
import common.flatMapNullable
import app.feature.Feature
import io.reactivex.rxjava3.core.Observable
import mapper.success
import mapper.toStationPlaceFromDetails
import ride.GetStationsPointsOfInterestAction
import ride.LoadPointsOfInterestAction
import app.ride.booking.VenueFilter
import app.summary.PointOfInterestInfoWindowData
import app.map.viewport.PointOfInterest

/**
 * Keeps points of interest and stations in MapState.Ready. Both lists are reloaded when the
 * booking step's product id changes. The feature tracks the selected marker and point of interest,
 * and turns an info-window click into the origin or destination of the current step.
 */
class PointOfInterestFeature(
    private val areasContainPointAction: VenueFilter,
    private val loadPointsOfInterestAction: LoadPointsOfInterestAction,
    private val getStationsPointsOfInterestAction: GetStationsPointsOfInterestAction,
    private val knot: de.halfbit.knot3.CompositeKnot,
) : Feature, SettingsView {

    /**
     * Points of interest and stations go through the same area filter and mapper. Only the source
     * list in PointsOfInterestData differs.
     */
    private val pointOfInterestClusterItems =
        knot.state.ofType(MapState.Ready::class.java).pointOfInterestClusterItemsFor { pointsOfInterest }
    private val stationClusterItems =
        knot.state.ofType(MapState.Ready::class.java).pointOfInterestClusterItemsFor { stations }
    /**
     * Yields a pair only when the step maps to a direction, a ticket is found and a marker is
     * selected. A null at any of the three stops the chain.
     */
    private val markerWithInfo = knot.state.ofType(MapState.Ready::class.java).flatMapNullable { state ->
        TicketMappers.toDirection(state.step)?.let { direction ->
            TicketMappers.findTicket(state.pointsOfInterestData)?.let { ticketData ->
                state.pointsOfInterestData.selectedMarker?.let {
                    it to PointOfInterestInfoWindowData(
                        placeName = ticketData.details.name,
                        placeAddress = ticketData.details.address,
                        direction = direction
                    )
                }
            }
        }
    }.distinctUntilChanged()
    private val markerInfoWindow = knot.state.ofType(MapState.Ready::class.java)
        .map(MarkerInfoMapper())
        .distinctUntilChanged()

    override fun attach(knot: de.halfbit.knot3.CompositeKnot) {
        knot.k {
            registerPrimeHandlers(knot)
        }
    }

    override val messages = markerWithInfo
    override val items = markerInfoWindow

    /**
     * These overrides only send events. Every state change happens in the reducers below.
     */
    override fun showLocation(marker: com.google.android.gms.maps.model.Marker) = knot.change.accept(Event.MarkerSelected(marker))
    /**
     * The names do not match the events: showTitle selects a point of interest and showSubtitle
     * reports an info-window click.
     */
    override fun showTitle(pointOfInterestId: String) =
        knot.change.accept(Event.PointOfInterestSelected(pointOfInterestId))

    override fun clearTitle() = knot.change.accept(Event.PointOfInterestDeselected)
    override fun showSubtitle(pointOfInterestId: String) =
        knot.change.accept(Event.MarkerInfoWindowClicked(pointOfInterestId))

    /**
     * The state stream carries the station cluster items, while event carries the
     * point-of-interest ones.
     */
    override val state = stationClusterItems

    override val event = pointOfInterestClusterItems

    private fun de.halfbit.knot3.DelegateBuilder.registerPrimeHandlers(knot: de.halfbit.knot3.CompositeKnot) {
        c { registerEvents(knot) }
        b { registerChangeReducers() }
        a { registerActions() }
    }

    private sealed class Event {
        data object ProductChanged : Event()
        data class PointsOfInterestLoaded(val pointsOfInterest: List<PointOfInterest>) : Event()
        data class StationsLoaded(val stations: List<PointOfInterest>) : Event()
        data class PointOfInterestSelected(val pointOfInterestId: String) : Event()
        data object PointOfInterestDeselected : Event()
        data class MarkerInfoWindowClicked(val pointOfInterestId: String) : Event()
        data class MarkerSelected(val marker: com.google.android.gms.maps.model.Marker) : Event()
    }

    private sealed class Command {
        data object LoadPointsOfInterest : Command()
        data object LoadStations : Command()
    }

    private fun de.halfbit.knot3.DelegateBuilder.a_2.registerChangeReducers() = apply {
        c(Event.ProductChanged::class) { change -> reduceProductChanged(this@registerChangeReducers, change) }
        c(Event.PointsOfInterestLoaded::class) { change -> reducePointsOfInterestLoaded(this@registerChangeReducers, change) }
        c(Event.StationsLoaded::class) { change -> reduceStationsLoaded(this@registerChangeReducers, change) }
        c(Event.PointOfInterestSelected::class) { change -> reducePointOfInterestSelected(this@registerChangeReducers, change) }
        c(Event.PointOfInterestDeselected::class) { change -> reducePointOfInterestDeselected(this@registerChangeReducers, change) }
        c(Event.MarkerSelected::class) { change -> reduceMarkerSelected(this@registerChangeReducers, change) }
        c(Event.MarkerInfoWindowClicked::class) { change -> reduceMarkerInfoWindowClicked(this@registerChangeReducers, change) }
    }

    private fun MapState.reduceMarkerInfoWindowClicked(
        builder: de.halfbit.knot3.DelegateBuilder.a_2,
        change: Event.MarkerInfoWindowClicked
    ) = when (this) {
        // Not ready yet: the state stays as it is.
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> {
            // The lookup covers both points of interest and stations, so a click on either kind
            // resolves. An id that is in neither loaded list throws.
            val clickedItem =
                pointsOfInterestData.pointsOfInterestAndStations.find { it.id == change.pointOfInterestId }
                    ?: throw IllegalArgumentException("A clicked POI should always be available. This should never happen")
            // Only the origin and destination steps take the clicked place; any other step is kept
            // unchanged.
            builder.a(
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
        builder: de.halfbit.knot3.DelegateBuilder.a_2,
        change: Event.MarkerSelected
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> {
            // Selecting the marker that is already selected, compared with ==, passes on the same
            // state without copying it.
            if (pointsOfInterestData.selectedMarker == change.marker) {
                builder.a(this)
            } else {
                builder.a(
                    copy(
                        pointsOfInterestData =
                        pointsOfInterestData.copy(selectedMarker = change.marker)
                    )
                )
            }
        }
    }

    /**
     * Both the id and the marker are cleared. With selectedMarker null, markerWithInfo yields no
     * info-window pair.
     */
    private fun MapState.reducePointOfInterestDeselected(
        builder: de.halfbit.knot3.DelegateBuilder.a_2,
        change: Event.PointOfInterestDeselected
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> builder.a(
            copy(
                pointsOfInterestData = pointsOfInterestData.copy(
                    selectedPointOfInterestId = null, selectedMarker = null
                )
            )
        )
    }

    /**
     * Only the id changes here; the selected marker stays as it was.
     */
    private fun MapState.reducePointOfInterestSelected(
        builder: de.halfbit.knot3.DelegateBuilder.a_2,
        change: Event.PointOfInterestSelected
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> builder.a(
            copy(
                pointsOfInterestData =
                pointsOfInterestData.copy(selectedPointOfInterestId = change.pointOfInterestId)
            )
        )
    }

    /**
     * The loaded list replaces the previous one as a whole. A list that arrives while Starting is
     * not kept.
     */
    private fun MapState.reducePointsOfInterestLoaded(
        builder: de.halfbit.knot3.DelegateBuilder.a_2,
        change: Event.PointsOfInterestLoaded
    ) = when (this) {
        is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
        is MapState.Ready -> builder.a(
            copy(
                pointsOfInterestData =
                pointsOfInterestData.copy(pointsOfInterest = change.pointsOfInterest)
            )
        )
    }

    private fun MapState.reduceStationsLoaded(builder: de.halfbit.knot3.DelegateBuilder.a_2, change: Event.StationsLoaded) =
        when (this) {
            is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
            is MapState.Ready -> builder.a(
                copy(pointsOfInterestData = pointsOfInterestData.copy(stations = change.stations))
            )
        }

    private fun MapState.reduceProductChanged(
        builder: de.halfbit.knot3.DelegateBuilder.a_2,
        change: Event.ProductChanged
    ) =
        when (this) {
            is MapState.Starting -> de.halfbit.knot3.Effect.WithAction(this)
            is MapState.Ready -> {
                // One product change issues both loads, points of interest first and then
                // stations.
                builder
                    .b(this, Command.LoadPointsOfInterest)
                    .a(Command.LoadStations)
            }
        }

    private fun de.halfbit.knot3.ActionsBuilder.registerActions() = apply {
        a(
            xg.v_2(
                Command.LoadPointsOfInterest::class.java,
                LoadPointsOfInterestPerformer<Command.LoadPointsOfInterest, Event> { performLoadPointsOfInterest(it) }
            )
        )
        a(
            xg.v_2(
                Command.LoadStations::class.java,
                LoadStationsPerformer<Command.LoadStations, Event> { performLoadStations(it) }
            )
        )
    }

    /**
     * Each command runs the action once and emits one loaded event with the result as returned.
     */
    private fun performLoadPointsOfInterest(commands: kotlinx.coroutines.flow.Flow<Command.LoadPointsOfInterest>): kotlinx.coroutines.flow.Flow<Event> =
        commands.X { _ -> w(J(Event.PointsOfInterestLoaded(loadPointsOfInterestAction.run()))) }

    private fun performLoadStations(commands: kotlinx.coroutines.flow.Flow<Command.LoadStations>): kotlinx.coroutines.flow.Flow<Event> =
        commands.X { _ -> w(J(Event.StationsLoaded(getStationsPointsOfInterestAction.run()))) }

    // Filters the items to the visible areas, then maps them to cluster items.
    private fun Observable<MapState.Ready>.pointOfInterestClusterItemsFor(
        pois: PointsOfInterestData.() -> List<PointOfInterest>
    ): Observable<List<PointOfInterestWithTicketData>> =
        VisibleClusterItemsFilter(pois, areasContainPointAction).let {
            map(it)
                .distinctUntilChanged()
                .map(ClusterItemsMapper())
                .distinctUntilChanged()
        }

    companion object {

        private fun de.halfbit.knot3.EventsBuilder.registerEvents(knot: de.halfbit.knot3.CompositeKnot) {
            b { pointOfInterestEvents(knot) }
        }

        /**
         * Only steps that are a BookingStep feed this, and the event is derived from the product
         * id. Other steps never trigger a load.
         */
        private fun pointOfInterestEvents(knot: de.halfbit.knot3.CompositeKnot): Observable<Event> =
            knot.state.ofType(MapState.Ready::class.java).map { it.step }
                .ofType(BookingStep::class.java)
                .map { it.product.id }
                .distinctUntilChanged()
                .map<Event> { Event.ProductChanged }
    }
}
