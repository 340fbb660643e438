/*
 * Keeps the booking step of a ready map state in sync with live ride data. An event source reads
 * the ride id from state, observes that ride through the RideObserver and feeds each response back
 * as an UpdateRide action. The reducer either stores the new ride data in the step, or, when
 * shouldRefreshRide reports cancelled, missing or removed offers, turns the step into its routable
 * form and adds the change's result. Because the source reads the ride id from the state the
 * reducer writes, a state whose step or ride id changes restarts observation.
 */
package location2

import app.feature.Feature
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.Effect
import mapper.toRideDetailsState
import mapper.toRoutable
import mapping.toRideDetails
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.RideStatus as OfferStatus
import model2.RideData
import model2.EldeZo
import model2.isValid
import app.ride.observer.RideObserver
import app.mapper.bookingData
import knot.FeatureKnot

class RideTrackingFeature(private val rideObserver: RideObserver) : Feature {

    /**
     * Casts the generic knot to a CompositeKnot over MapState; any other knot type fails here with
     * a ClassCastException.
     */
    override fun register(knot: FeatureKnot) = (knot as CompositeKnot<MapState>).let { knot ->
        knot.registerPrime {
            changes {
                // Only MapState.Ready is reduced; any other state is returned unchanged with a
                // null action.
                reduce<Action.UpdateRide> { change ->
                    when (val state = this) {
                        is MapState.Ready -> when (val step = state.step) {
                            is BookingState.Booking.BookingLoading -> {
                                // No previous ride is passed, so only the current ride's
                                // cancellation, missing offers or driver-note check can trigger a
                                // refresh.
                                when {
                                    shouldRefreshRide(
                                        previousRide = null,
                                        currentRide = change.rideData,
                                        step.optionsData?.eldeZo
                                    ) -> state.copy(
                                        step = state.step.toRoutable()
                                    ) + change.toResult()
                                    // Stays in loading while the ride is neither ready nor
                                    // offering any solution; either one is enough to move on.
                                    change.rideData.offerStatus !is OfferStatus.ActiveStatus.ReadyStatus &&
                                        change.rideData.offeredSolutions.isEmpty() ->
                                        state.only
                                    else -> {
                                        // Keeps an already chosen solution id and falls back to
                                        // the first offered one, so with no chosen id and offers
                                        // [A, B] the id becomes A's; with neither it stays null.
                                        val solutionId = step.bookingData.solutionId
                                            ?: change.rideData.offeredSolutions.firstOrNull()?.id
                                        state.copy(
                                            step = step
                                                .toRideDetailsState(
                                                    change.rideData
                                                )
                                                .let { it.copy(bookingData = it.bookingData.copy(solutionId = solutionId)) }
                                        ).only
                                    }
                                }
                            }

                            is BookingState.Booking.BookingCancelling -> state.only

                            is BookingState.Booking.BookingConfirmation -> when {
                                // Compares against the ride data already held, so offers that
                                // disappeared since the last update also trigger a refresh;
                                // otherwise either confirmation subtype just stores the new ride
                                // data.
                                shouldRefreshRide(
                                    previousRide = step.rideData,
                                    currentRide = change.rideData,
                                    step.optionsData?.eldeZo
                                ) ->
                                    state.copy(step = state.step.toRoutable()) + change.toResult()

                                else ->
                                    when (step) {
                                        is BookingState.Booking.BookingConfirmation.BookingConfirming ->
                                            state.copy(step = step.copy(rideData = change.rideData)).only
                                        is BookingState.Booking.BookingConfirmation.BookingLoaded ->
                                            state.copy(step = step.copy(rideData = change.rideData)).only
                                    }
                            }

                            is BookingState.BookingOffers.OffersLoading -> when {
                                // With no previous ride the removed-offers check cannot fire;
                                // otherwise the loading step becomes an offer list carrying the
                                // received ride data.
                                shouldRefreshRide(
                                    previousRide = null,
                                    currentRide = change.rideData,
                                    step.bookingData.eldeZo
                                ) ->
                                    state.copy(step = state.step.toRoutable()) + change.toResult()

                                else ->
                                    state.copy(
                                        step = BookingState.BookingOffers.OfferList(
                                            rideId = step.rideId,
                                            mapViewport = step.mapViewport,
                                            optionsData = step.optionsData,
                                            rideData = change.rideData,
                                            product = step.product
                                        )
                                    ).only
                            }
                            is BookingState.BookingOffers.OfferList -> when {
                                // Unlike OffersLoading, the held ride data is compared; without a
                                // refresh the offer list is rebuilt with only rideData replaced.
                                shouldRefreshRide(
                                    previousRide = step.rideData,
                                    currentRide = change.rideData,
                                    step.bookingData.eldeZo
                                ) ->
                                    state.copy(step = state.step.toRoutable()) + change.toResult()

                                else ->
                                    state.copy(
                                        step = BookingState.BookingOffers.OfferList(
                                            rideId = step.rideId,
                                            mapViewport = step.mapViewport,
                                            optionsData = step.optionsData,
                                            rideData = change.rideData,
                                            product = step.product
                                        )
                                    ).only
                            }
                            is BookingState.BookingOffers.OffersCancelling -> state.only

                            else -> state.only
                        }
                        else -> Effect.WithAction(state, null)
                    }
                }
            }

            events {
                source {
                    // Watches the knot's own state: only ready states on a Booking or
                    // BookingOffers step pass, and states with the same step.step and ride id are
                    // dropped, so states that differ only in other fields do not restart the
                    // observation.
                    knot.state
                        .ofType(MapState.Ready::class.java)
                        .filter { it.step is BookingState.Booking || it.step is BookingState.BookingOffers }
                        .distinctUntilChanged { oldState, newState ->
                            oldState.step.step == newState.step.step &&
                                oldState.step.getStatusText() == newState.step.getStatusText()
                        }
                        .map { it.product to it.step.getStatusText() }
                        .switchMap { (product, rideId) ->
                            rideId ?: throw IllegalArgumentException("Cannot observe ride because ride ID is null - an unexpected value")

                            // switchMap drops the previous ride subscription whenever a new
                            // product and ride id pair arrives; a null id throws inside switchMap,
                            // ending the stream with that error. Each response is converted with
                            // the product that started this observation.
                            rideObserver.observe(rideId)
                                .map { rideResponse -> Action.UpdateRide(rideResponse.toRideDetails(product)) }
                        }
                }
            }
        }
    }

    /**
     * Actions this feature reduces; UpdateRide carries ride data mapped from an observer response.
     */
    internal sealed class Action {
        data class UpdateRide(val rideData: RideData) : Action()
    }

    private fun shouldRefreshRide(
        previousRide: RideData?,
        currentRide: RideData,
        series: EldeZo?
    ): Boolean {
        // Checks run in this order and any one suffices. Example: a cancelled ride with offers
        // that have no DRT solution, a null previous ride and a valid EldeZo value fails the first
        // two checks and passes the third, so the step refreshes.
        if (currentRide.hasNoRideOffers() || previousRide.hasRideOffersRemoved(currentRide) ||
            currentRide.isAwaitingDriverNote(series)
        ) {
            return true
        }
        return false
    }

    private fun RideData.isAwaitingDriverNote(series: EldeZo?) : Boolean {
        // Complements hasNoRideOffers: a cancelled ride that still has offers, none of them DRT,
        // counts only when the EldeZo value passes isValid.
        return offerStatus is OfferStatus.CancelledStatus && !offeredSolutions.hasDrtSolution() && series.isValid()
    }

    private fun RideData.hasNoRideOffers() : Boolean {
        // A cancelled ride counts as having no offers when its solutions are empty or include a
        // DRT solution.
        return offerStatus is OfferStatus.CancelledStatus && (offeredSolutions.isEmpty() || offeredSolutions.hasDrtSolution())
    }

    // DRT solutions were present in the previous ride data but are gone from the current one
    private fun RideData?.hasRideOffersRemoved(currentRide: RideData): Boolean {
        // A booked ride never counts as having lost offers, whatever the previous data held.
        if (currentRide.offerStatus == OfferStatus.Booked) return false
        // A null previous ride yields false, so a first update with no earlier ride data is never
        // a removal.
        val isSubScheduledSolution = this?.offeredSolutions?.hasDrtSolution() ?: false
        val isMultischeduledSolution = currentRide.offeredSolutions.hasDrtSolution()
        // Example: previous data had a DRT solution, current data has none and is not booked,
        // giving true.
        return isSubScheduledSolution && !isMultischeduledSolution
    }

    /**
     * Despite its name, returns the ride id of a Booking or BookingOffers step and null for any
     * other step; the event source uses it for de-duplication and as the id to observe.
     */
    private fun BookingState.getStatusText(): String? {
        return when (this) {
            is BookingState.Booking -> this.bookingData.rideId
            is BookingState.BookingOffers -> this.rideId
            else -> null
        }
    }
}
