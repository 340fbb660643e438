/*
 * Handles the back button on the booking map. dismiss sends a BackButtonClicked change, and the
 * reducer matches it against the current MapState. The reducer either steps the booking flow back,
 * sometimes adding a ProductChanged action, or emits None when there is nothing to go back to.
 * Performing None pushes Unit into backStateFlow, which closeEvents exposes as the signal to leave
 * the screen. Separately, observeState runs every state through BackVisibilityPredicate to decide
 * whether the back button is shown.
 */
package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.isCancellable
import app.booking.model2.details
import app.booking.model2.id
import app.booking.model2.isExpanded
import app.booking.model2.isLocked
import app.booking.model2.offer
import app.booking.model2.options
import app.booking.model2.status
import app.booking.model2.supportsMultipleBookingSolutions
import di.component.ScreenComponent
import app.feature.Feature
import knot.FeatureKnot
import app.map.None
import app.map.ProductChanged
import app.mapper.previousStep
import app.mapper.toOffersStep
import app.mapper.bookingData
import de.halfbit.knot3.CompositeKnot
import io.reactivex.rxjava3.core.Observable

/**
 * Feature handles back press logic
 */
class BackNavigationFeature(
    private val knot: CompositeKnot<MapState>
) : Refreshable, Observer, LoadableScreen, Feature {

    /**
     * Emits only when visibility flips, e.g. two consecutive Ready states that both have a
     * previous step yield true once.
     */
    private val stateFlow = knot.state.map(BackVisibilityPredicate()).distinctUntilChanged()
    /**
     * Relay carrying the leave-screen signal; written by the None action below and read through
     * actionFlow.
     */
    private val backStateFlow = ScreenComponent.create<Unit>()

    private val actionFlow = backStateFlow.observe()

    /**
     * Casts the given knot to a MapState composite knot; inside the reducers the receiver is the
     * current MapState.
     */
    override fun register(knot: FeatureKnot) = (knot as CompositeKnot<MapState>).let { knot ->
        knot.registerPrime<BackNavigationAction, Any> {
            changes {
                reduce<BackNavigationAction.BackButtonClicked> {
                    // Starting has no booking step to go back from, so it asks to leave the screen
                    // via None.
                    when (this) {
                        is MapState.Starting -> this + None
                        is MapState.Ready -> {
                            // Local copy lets the smart casts in the branches below apply to step.
                            val step = step
                            val previousStep = previousStep(step)
                            if (previousStep != null) {
                                // Branches are tried top to bottom and the first match wins, so
                                // their order decides which rule applies when a step fits several.
                                when {
                                    // Product selection goes straight back with no action,
                                    // whatever the product options are.
                                    step is BookingState.ProductSelection -> copy(step = previousStep).only
                                    // With multiple booking solutions, backing out of the offer
                                    // list does not go to previousStep; it moves to
                                    // OffersCancelling and emits ProductChanged with the ride and
                                    // current offer ids.
                                    product.options.supportsMultipleBookingSolutions &&
                                            step is BookingState.BookingOffers.OfferList -> copy(
                                        step = BookingState.BookingOffers.OffersCancelling(
                                            step.bookingData,
                                            step.mapViewport,
                                            step.rideId,
                                            step.product
                                        )
                                    ) + ProductChanged(step.rideId, step.offer.id)
                                    // A cancel already in progress ignores further back presses.
                                    product.options.supportsMultipleBookingSolutions &&
                                            step is BookingState.BookingOffers.OffersCancelling -> only
                                    // Listed before the general confirmation branch so that a
                                    // confirming step is left unchanged rather than sent back to
                                    // offers.
                                    !product.options.supportsMultipleBookingSolutions &&
                                            step is BookingState.Booking.BookingConfirmation.BookingConfirming -> only
                                    // Single-solution products return from confirmation to the
                                    // offers step built from the confirmed offer.
                                    !product.options.supportsMultipleBookingSolutions &&
                                            step is BookingState.Booking.BookingConfirmation -> copy(
                                        step = toOffersStep(step, step.offer)
                                    ) + ProductChanged(step.bookingData.rideId, step.offer.id)
                                    else -> {
                                        // Reached when multiple solutions are supported or no
                                        // branch above matched; a confirmation whose details
                                        // status is cancellable still returns to offers.
                                        if (step is BookingState.Booking.BookingConfirmation && isCancellable(step.details?.status)) {
                                            return@reduce copy(
                                                step = toOffersStep(step, step.offer)
                                            ) + ProductChanged(step.bookingData.rideId, step.offer.id)
                                        }
                                        when {
                                            // Locked options stay on screen and back does nothing.
                                            step is BookingState.BookingOptions && step.isLocked -> only
                                            // An expanded options step only stops driver-note
                                            // editing and stays on the same step.
                                            step is BookingState.BookingOptions && step.isExpanded ->
                                                copy(step = step.copy(isEditingDriverNote = false)).only
                                            else -> copy(step = previousStep).only
                                        }
                                    }
                                }
                            } else {
                                // No earlier step means back leaves the screen.
                                this + None
                            }
                        }
                    }
                }
            }
            actions {
                // Leaving the screen is signalled through the relay; no change is produced.
                perform<None> {
                    // doOnNext pushes the leave signal for each None, and switchMap to empty keeps
                    // any action from being fed back into the knot.
                    doOnNext { backStateFlow.accept(Unit) }
                        .switchMap { Observable.empty<BackNavigationAction>() }
                }
            }
        }
    }

    override fun dismiss() {
        // Goes through the reducer above rather than acting directly, so the outcome depends on
        // the current state.
        knot.change.accept(BackNavigationAction.BackButtonClicked)
    }

    override fun closeEvents() = actionFlow

    override fun observeState() = stateFlow

    private sealed class BackNavigationAction {
        data object BackButtonClicked : BackNavigationAction()
    }

    /**
     * Whether the back button is shown
     */
    class BackVisibilityPredicate : Function1<MapState, Boolean> {
        /**
         * Mirrors the reducer: shown only in Ready states that have a previous step, and hidden on
         * product selection even though back still moves the flow there.
         */
        override fun invoke(state: MapState): Boolean {
            return when (state) {
                is MapState.Starting -> false
                is MapState.Ready -> previousStep(state.step) != null &&
                        state.step !is BookingState.ProductSelection
            }
        }
    }
}
