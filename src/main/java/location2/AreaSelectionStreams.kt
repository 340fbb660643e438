/*
 * Derives five view streams from the composite knot's MapState and serves them through the
 * ViewFlows methods, whose names do not match their contents. stateFlow gives the lounge hint,
 * resultFlow the dragging flag, eventFlow the out-of-area flag, loadingFlow the map markers and
 * errorFlow the route segments. Every stream ends in distinctUntilChanged, so subscribers see only
 * changed values. Only the lounge stream is moved onto the main scheduler. The streams are built
 * once at construction and shared by every caller of the matching method.
 */
package location2

import address.AddressFormatter
import app.booking.Lounge
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.findOfferedSolution
import app.map2.MarkerInfo
import maps.toRoutePoints as toRouteSegments
import de.halfbit.knot3.CompositeKnot
import app.mapper.getEndCoordinate
import app.mapper.getStartCoordinate
import app.mapper.isAnimating
import app.mapper.isDragging
import app.mapper.isIdle
import app.mapper.isLocationAvailable
import app.ride.booking.VenueFilter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import optional.toOptional
import optional.toOptionalNullable
import knot.FeatureKnot

class AreaSelectionStreams(
    knot: CompositeKnot<MapState>,
    private val areasContainPointAction: VenueFilter,
    private val addressFormatter: AddressFormatter,
    mainScheduler: Scheduler,
) : ViewFlows {

    /**
     * Only this stream switches to mainScheduler; the other streams emit on whatever thread the
     * knot state uses.
     */
    private val locationTypeStream = knot.state
        .observeOn(mainScheduler)
        .map {
            // Departure for the origin step, Arrival for the destination step, and null for every
            // other step and for a starting map.
            val lounge = when (it) {
                is MapState.Starting -> null
                is MapState.Ready -> when (it.step) {
                    is BookingState.BookingOrigin -> Lounge.Departure
                    is BookingState.BookingDestination -> Lounge.Arrival
                    else -> null
                }
            }
            when {
                // Animation or an available location hides the hint even on an origin or
                // destination step; example: BookingOrigin, not animating, no location gives
                // Optional.of(Departure).
                it.isAnimating() -> Optional.empty()
                it.isLocationAvailable() -> Optional.empty()
                else -> lounge.toOptionalNullable()
            }
        }
        .distinctUntilChanged()

    override fun stateFlow() = locationTypeStream

    /**
     * Emits true while the map is being dragged, with repeated values collapsed.
     */
    private val pickupStateStream = knot.state
        .map { it.isDragging() }
        .distinctUntilChanged()

    override fun resultFlow() = pickupStateStream

    // True when the idle map points outside both the selected service area and the product's area.
    private val areaMismatchStream: Observable<Boolean> = knot.state
        .ofType(MapState.Ready::class.java)
        .distinctUntilChanged { a, b -> a.isSameAreaStep(b) }
        .map { mapState ->
            val (coordinate, area) = when (val step = mapState.step) {
                is BookingState.BookingOrigin -> step.getStartCoordinate() to step.drtArea
                is BookingState.BookingDestination -> step.getEndCoordinate() to step.drtArea
                else -> (null to null)
            }
            // The result is false when there is no coordinate, no drtArea or the map is not idle;
            // example: an idle origin whose point lies inside either area gives a match of true,
            // so false is emitted.
            coordinate
                ?.takeIf { area != null }
                ?.takeIf { mapState.isIdle() }
                ?.let {
                    // area is non-null here because of the takeIf check above.
                    val serviceArea = area!!.area
                    // The product's area may be null: then the service area alone counts.
                    val bookingArea = mapState.product.intermodalArea?.area
                    !areasContainPointAction.matches(it, listOfNotNull(serviceArea, bookingArea))
                } ?: false
        }
        .distinctUntilChanged()

    override fun eventFlow() = areaMismatchStream

    private val markerStream = knot.state
        .map { markersFor(it) }
        .distinctUntilChanged()

    override fun loadingFlow() = markerStream

    private val routeLegsStream = knot.state
        .map { routeLegsFor(it) }
        .distinctUntilChanged()

    override fun errorFlow() = routeLegsStream

    /**
     * Two ready states count as equal when their steps are equal and their idle flags match, so a
     * product change alone does not re-run the area check.
     */
    private fun MapState.Ready.isSameAreaStep(other: MapState.Ready): Boolean {
        return step == other.step && isIdle() == other.isIdle()
    }

    private fun markersFor(mapState: MapState): List<MarkerInfo> {
        // Non-ready states and a null step give no markers.
        val mapState = mapState as? MapState.Ready ?: return emptyList()
        val step = mapState.step ?: return emptyList()
        // Both markers are computed first, and each may be null, hence listOfNotNull below.
        val (departureMarker, arrivalMarker) = step.routeMarkers()
        return when (step) {
            is BookingState.ProductSelection -> emptyList()
            is BookingState.BookingPrebookingTime, is BookingState.BookingTime -> {
                listOfNotNull(departureMarker, arrivalMarker)
            }

            is BookingState.BookingOrigin -> {
                // While animating both markers show; at rest the origin step drops the departure
                // marker, keeping only the arrival one.
                if (mapState.isAnimating()) {
                    listOfNotNull(departureMarker, arrivalMarker)
                } else listOfNotNull(arrivalMarker)
            }

            is BookingState.BookingDestination -> {
                // Mirrors the origin case: at rest only the departure marker stays.
                if (mapState.isAnimating()) {
                    listOfNotNull(departureMarker, arrivalMarker)
                } else listOfNotNull(departureMarker)
            }

            is BookingState.BookingOffers,
            is BookingState.BookingOptions,
            is BookingState.Booking.BookingCancelling,
            is BookingState.Booking.BookingLoading,
            -> listOfNotNull(departureMarker, arrivalMarker)

            is BookingState.Booking.BookingConfirmation -> {
                // The confirmation step draws stops from the offered solution matching the booked
                // solutionId; if none matches, there are no markers.
                step.rideData.findOfferedSolution(step.bookingData.solutionId)
                    ?.let { offeredSolution ->
                        offeredSolution
                            .toStopLists(addressFormatter)
                    } ?: emptyList()
            }
        }
    }

    private fun routeLegsFor(mapState: MapState): List<RouteSegment> {
        val mapState = mapState as? MapState.Ready ?: return emptyList()
        val step = mapState.step ?: return emptyList()
        val routeSegments = step.routeSegments()
        return when (step) {
            is BookingState.ProductSelection -> emptyList()
            is BookingState.BookingPrebookingTime, is BookingState.BookingTime -> routeSegments
            is BookingState.BookingOrigin, is BookingState.BookingDestination ->
                when (mapState.isDragging()) {
                    true -> emptyList()
                    false -> routeSegments
                }

            is BookingState.BookingOffers,
            is BookingState.BookingOptions,
            is BookingState.Booking.BookingCancelling,
            is BookingState.Booking.BookingLoading,
            -> routeSegments

            is BookingState.Booking.BookingConfirmation -> {
                // toRouteSegments is the imported toRoutePoints under an alias; if no solution
                // matches, the list is empty.
                step.rideData.findOfferedSolution(step.bookingData.solutionId)
                    ?.toRouteSegments() ?: emptyList()
            }
        }
    }
}
