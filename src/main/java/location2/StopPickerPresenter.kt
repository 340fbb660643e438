/*
 * Turns the map knot's state into observable streams for a stop picker, and turns user calls into
 * knot changes. Each stream keeps only the map states it needs, derives a value and drops
 * consecutive repeats. The marker and confirm streams share one replayed stream of the current
 * step's location paired with its area check. Calls such as search or setLocation push a private
 * action onto the knot. The reducers bound by register turn each action into a new MapState, or
 * into an unexpected result when the map is not ready or the step is neither origin nor
 * destination.
 */
package location2

import io.reactivex.rxjava3.kotlin.Observables
import app.booking.Lounge
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.StepProvider
import app.common.navigation.flatMapNullableMaybe
import app.di5.StringIds
import app.feature.Feature
import app.map.viewport.LocationAddress
import app.mapper.failure
import app.mapper.isPlaceholder
import app.mapper.success
import app.mapper.toStationPlaceFromDetails
import app.ride.booking.VenueFilter
import di.component.ScreenComponent
import io.reactivex.rxjava3.core.Observable
import location2.PinStyle as ColorRes
import text.ref.ErrorMessage
import knot.FeatureBuilder
import knot.ChangeBuilder
import knot.FeatureKnot
import knot.ReduceResult

class StopPickerPresenter(
    private val knot: FeatureKnot,
    private val areasContainPointAction: VenueFilter
) : StationPickerViewModel, Feature {

    /**
     * Starting maps yield an empty list, while ready maps convert each station entry; an equal
     * list emitted twice in a row is dropped.
     */
    override val stations: Observable<List<StationPlace>> = this.knot.state.ofType(MapState::class.java).map {
        when (it) {
            is MapState.Ready -> it.pointsOfInterestData.stations.map { entry -> entry.toStationPlaceFromDetails() }
            is MapState.Starting -> emptyList()
        }
    }.distinctUntilChanged()

    // Location of the current step paired with whether it lies inside the step's areas
    private val stepAreas = this.knot.state.ofType(MapState.Ready::class.java)
        .map { it.step }
        .distinctUntilChanged()
        .flatMapNullableMaybe { resolveStepArea(this, it) }
        .replay(1)
        .refCount()

    /**
     * Detailed addresses show their own location name, and every other address kind falls back to
     * the unnamed-location string resource.
     */
    override val markerIcons: Observable<ErrorMessage> = stepAreas.map {
        val location = it.first
        if (location is LocationAddress.DetailedAddress) {
            ErrorMessage.CREATOR.fromText(location.locationName)
        } else {
            ErrorMessage.CREATOR.fromResource(StringIds.unnamedLocation)
        }
    }.distinctUntilChanged()
    /**
     * The area check is applied first, so an address outside the areas is OUT_OF_AREA even when it
     * is detailed; inside the areas, raw and detailed addresses each get their own style.
     */
    override val markerStyles: Observable<ColorRes> = stepAreas.map {
        if (!it.second) {
            ColorRes.OUT_OF_AREA
        } else if (it.first is LocationAddress.RawAddress) {
            ColorRes.RAW_ADDRESS
        } else {
            ColorRes.DETAILED_ADDRESS
        }
    }.distinctUntilChanged()
    override val searchEnabled: Observable<Boolean> =
        knot.state.ofType(MapState.Ready::class.java).map { canSearch(it) }.distinctUntilChanged()

    /**
     * Confirming needs three things at once: a non-placeholder step, a detailed address and a
     * point inside the areas. combineLatest waits for both sources, so nothing is emitted until
     * stepAreas has produced a pair, and steps without a location or area yield no value here.
     */
    override val confirmEnabled: Observable<Boolean> =
        Observables.combineLatest(
            knot.state.ofType(MapState.Ready::class.java),
            stepAreas
        ) { activeMapState: MapState.Ready, pair: Pair<LocationAddress, Boolean> ->
            !activeMapState.step.isPlaceholder && pair.first is LocationAddress.DetailedAddress && pair.second
        }.distinctUntilChanged()

    private val events: ScreenComponent = ScreenComponent.factory.create()
    /**
     * Only DefaultLocations items from the component's stream reach subscribers; items of any
     * other type are filtered out.
     */
    override val defaultLocations: Observable<DefaultLocations> = (events.provide() as Observable<*>).ofType(DefaultLocations::class.java)

    /**
     * Actions go through the knot passed to the constructor, not the one given to register.
     */
    override fun confirmCurrentLocation() {
        knot.change.accept(StopPickerAction.ConfirmCurrentLocation)
    }

    /**
     * Binds this presenter's reducers to the given knot; the three actions only change state once
     * this has run.
     */
    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> { registerChanges(this@StopPickerPresenter, this) }
    }

    override fun search() {
        knot.change.accept(StopPickerAction.Search)
    }

    override fun setLocation(location: LocationAddress.DetailedAddress) {
        knot.change.accept(StopPickerAction.SetLocation(location))
    }

    private sealed class StopPickerAction {
        data class SetLocation(val location: LocationAddress.DetailedAddress) :
            StopPickerAction()

        data object Search :
            StopPickerAction()

        data object ConfirmCurrentLocation :
            StopPickerAction()
    }

    companion object {
        /**
         * Returns null unless the step is an origin or destination with both a location value and
         * a drtArea. The point is matched against the drtArea's area, plus the product's passenger
         * area when the step is a StepProvider that has one. listOfNotNull drops missing entries,
         * so a step without a passenger area is checked against a single area.
         */
        private fun resolveStepArea(
            presenter: StopPickerPresenter,
            step: BookingState
        ): Pair<LocationAddress, Boolean>? {
            val pair = when (step) {
                is BookingState.BookingOrigin -> step.origin.value as LocationAddress? to step.drtArea
                is BookingState.BookingDestination -> step.destination.value as LocationAddress? to step.drtArea

                else -> null to null
            }
            val (first, second) = pair
            return if (first != null && second != null) {
                first to presenter.areasContainPointAction.matches(
                    first.point,
                    listOfNotNull(second.area, (step as? StepProvider)?.product?.passengerArea?.area)
                )
            } else null
        }

        private fun canSearch(state: MapState.Ready): Boolean {
            return !state.step.isPlaceholder
        }

        private fun registerChanges(presenter: StopPickerPresenter, registerPrime: FeatureBuilder) {
            registerPrime.changes { bindChanges(presenter, this) }
        }

        /**
         * Registers one reducer per action class, and each casts the untyped state to MapState
         * before delegating.
         */
        private fun bindChanges(
            presenter: StopPickerPresenter,
            builder: ChangeBuilder
        ) {
            builder.reduce(
                StopPickerAction.ConfirmCurrentLocation::class
            ) { state, change -> reduceConfirm(builder, state as MapState, change) }
            builder.reduce(
                StopPickerAction.SetLocation::class
            ) { state, change -> reduceSetLocation(builder, state as MapState, change) }
            builder.reduce(StopPickerAction.Search::class) { state, change ->
                reduceSearch(builder, presenter, state as MapState, change)
            }
        }

        /**
         * Rewraps the current origin or destination value with success(), keeping the same
         * location, so the step is updated in place within a copied ready state.
         */
        private fun reduceConfirm(
            builder: ChangeBuilder,
            state: MapState,
            change: StopPickerAction.ConfirmCurrentLocation
        ): ReduceResult {
            val activeMapState: MapState.Ready
            val result: ReduceResult
            // Any map that is not ready ends the reduction here with an unexpected result.
            when (state) {
                is MapState.Ready -> activeMapState = state
                else -> {
                    result = builder.unexpected(state, change)
                    return result
                }
            }
            val step = activeMapState.step
            result = when (step) {
                is BookingState.BookingOrigin -> {
                    builder.only(
                        activeMapState.copy(
                            step = step.copy(
                                origin = step.origin.value!!.success()
                            )
                        )
                    )
                }

                is BookingState.BookingDestination -> {
                    builder.only(
                        activeMapState.copy(
                            step = step.copy(
                                destination = step.destination.value!!.success()
                            )
                        )
                    )
                }

                else -> builder.unexpected(state, change)
            }
            return result
        }

        /**
         * Stores the chosen location on the current origin or destination wrapped with failure();
         * reduceConfirm later rewraps whatever value is stored there with success().
         */
        private fun reduceSetLocation(
            builder: ChangeBuilder,
            state: MapState,
            change: StopPickerAction.SetLocation
        ): ReduceResult {
            val activeMapState: MapState.Ready
            val result: ReduceResult
            when (state) {
                is MapState.Ready -> activeMapState = state
                else -> {
                    result = builder.unexpected(state, change)
                    return result
                }
            }
            val step = activeMapState.step
            result = when (step) {
                is BookingState.BookingOrigin -> {
                    builder.only(
                        activeMapState.copy(
                            step = step.copy(
                                origin = change.location.failure()
                            )
                        )
                    )
                }

                is BookingState.BookingDestination -> {
                    builder.only(
                        activeMapState.copy(
                            step = step.copy(
                                destination = change.location.failure()
                            )
                        )
                    )
                }

                else -> builder.unexpected(state, change)
            }
            return result
        }

        /**
         * Leaves the state unchanged and only emits a DirectionEvent: origin steps use
         * Lounge.Departure and destination steps use Lounge.Arrival.
         */
        private fun reduceSearch(
            builder: ChangeBuilder,
            presenter: StopPickerPresenter,
            state: MapState,
            change: StopPickerAction.Search
        ): ReduceResult {
            val activeMapState: MapState.Ready
            val result: ReduceResult
            when (state) {
                is MapState.Ready -> activeMapState = state
                else -> {
                    result = builder.unexpected(state, change)
                    return result
                }
            }
            val step = activeMapState.step
            val lounge: Lounge?
            val locationAddress: LocationAddress?
            when (step) {
                is BookingState.BookingOrigin -> {
                    lounge = Lounge.Departure
                    locationAddress = step.origin.value as LocationAddress?
                }

                is BookingState.BookingDestination -> {
                    lounge = Lounge.Arrival
                    locationAddress = step.destination.value as LocationAddress?
                }

                else -> {
                    result = builder.unexpected(state, change)
                    return result
                }
            }
            // A raw or missing address gives a null name, so the event is still sent, just without
            // a location name.
            val address = locationAddress as? LocationAddress.DetailedAddress
            presenter.events.accept(DirectionEvent(lounge, address?.locationName))
            // Returning the incoming state unchanged means search acts only through the emitted
            // event.
            return builder.only(state)
        }
    }
}
