/*
 * Drives the offer selection panel of the booking map. showSelectedOffer (also reached through
 * setTitle) and close send changes to the registered reducers. The reducers turn them into a
 * BookingLoading step for the chosen solution or into an OffersCancelling step. Both act only when
 * the state is Ready with a BookingOffers step; in any other state they return it unchanged with
 * no action. contentFlow derives the panel content from the same state, and nameFlow derives the
 * analytics screen, reported only while offers are loading or still searching.
 */
package location2

import address.AddressFormatter
import app.R
import app.analytics.events.AnalyticsScreen
import app.booking.model2.BookingData
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.RideStatus
import app.booking.model2.displaySettings
import app.booking.model2.offer
import app.booking.model2.options
import app.booking.model2.status
import app.booking.model2.supportsMultipleBookingSolutions
import app.booking.model2.id
import app.mapper.bookingData
import app.analytics.events.BookingRideScreen
import knot.FeatureKnot
import app.common.navigation.flatMapNullableMaybe
import app.feature.Feature
import app.format.DateFormatter
import app.map.None
import app.map.ProductChanged
import app.payment2.FormatMoneyAction
import app.text.TextResource
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.Effect
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx3.asFlow

class OfferSelectionFeature(
    private val knot: CompositeKnot<MapState>,
    private val addressFormatter: AddressFormatter,
    private val formatMoneyAction: FormatMoneyAction,
    private val timeFormatter: DateFormatter
) : PanelView, Feature {

    sealed class OfferSelectionAction {
        /**
         * Carries the chosen solution id into the new BookingData.
         */
        data class ShowSelectedOffer(val solutionId: String) : OfferSelectionAction()
        data object CancelClicked : OfferSelectionAction()
    }

    override fun register(knot: FeatureKnot) = (knot as CompositeKnot<MapState>).let { knot ->
        knot.registerPrime<OfferSelectionAction, Any> {
            changes {
                // Replaces the offers step with BookingLoading. It keeps the step's booking data,
                // viewport and product, and adds a BookingData built from the ride id, the chosen
                // solution and the multiple-solutions flag.
                reduce<OfferSelectionAction.ShowSelectedOffer> { change ->
                    if (this is MapState.Ready) {
                        val step = step
                        if (step is BookingState.BookingOffers) {
                            return@reduce copy(
                                step = BookingState.Booking.BookingLoading(
                                    step.bookingData,
                                    step.mapViewport,
                                    BookingData(
                                        step.rideId,
                                        change.solutionId,
                                        product.options.supportsMultipleBookingSolutions
                                    ),
                                    step.product
                                )
                            ).only
                        }
                    }
                    // Fallback for non-Ready states or non-offers steps: same state, null action.
                    Effect.WithAction(this, null)
                }
                reduce<OfferSelectionAction.CancelClicked> {
                    if (this is MapState.Ready) {
                        val step = step
                        if (step is BookingState.BookingOffers) {
                            // Only a live offer list reports ProductChanged with its ride and
                            // offer ids; loading or already cancelling steps emit None instead.
                            val action = if (step is BookingState.BookingOffers.OfferList) {
                                ProductChanged(
                                    step.rideId,
                                    step.offer.id
                                )
                            } else {
                                None
                            }
                            // Any offers step, including one already cancelling, is replaced by a
                            // fresh OffersCancelling with no action beyond the one chosen above.
                            return@reduce copy(
                                step = BookingState.BookingOffers.OffersCancelling(
                                    step.bookingData,
                                    step.mapViewport,
                                    step.rideId,
                                    step.product
                                )
                            ) + action
                        }
                    }
                    Effect.WithAction(this, null)
                }
            }
        }
    }

    override fun close() {
        // Closing the panel takes the same path as cancelling the offers.
        knot.change.accept(OfferSelectionAction.CancelClicked)
    }

    /**
     * The given string is passed on as the solution id, so it selects an offer.
     */
    override fun setTitle(title: String) = showSelectedOffer(title)

    fun showSelectedOffer(solutionId: String) {
        knot.change.accept(OfferSelectionAction.ShowSelectedOffer(solutionId))
    }

    // Panel content for the offers step; states without an offers step emit nothing.
    private val selectionFlow: Flow<BottomSheetPage> = knot.state.asFlow()
        .filterIsInstance<MapState.Ready>()
        .mapNotNull { state ->
            when (val step = bookingOffersStep(state)) {
                // With no offers step, mapNotNull drops the emission and no page is produced.
                null -> null
                is BookingState.BookingOffers.OffersCancelling -> RideRequestViewState.Cancelling
                is BookingState.BookingOffers.OffersLoading -> RideRequestViewState.Loading(
                    TextResource.fromRes(R.string.offers_loading),
                    true
                )
                is BookingState.BookingOffers.OfferList ->
                    if (step.offer.status == RideStatus.ActiveStatus.SearchingStatus) {
                        // An offer list still searching shows the same loading page as
                        // OffersLoading, so a SearchingStatus offer never reaches offerContent.
                        RideRequestViewState.Loading(TextResource.fromRes(R.string.offers_loading), true)
                    } else {
                        // Only a settled offer list is formatted, using the injected formatters
                        // and the product's display settings.
                        offerContent(
                            step,
                            addressFormatter,
                            formatMoneyAction,
                            timeFormatter,
                            state.product.displaySettings
                        )
                    }
            }
        }

    /**
     * distinctUntilChanged stops consecutive states on the same screen from reporting it again.
     */
    private val nameObservable: Observable<AnalyticsScreen> = knot.state
        .flatMapNullableMaybe(OfferVisibilityMapper())
        .distinctUntilChanged()

    override fun contentFlow(): Flow<BottomSheetPage> = selectionFlow
    override fun nameFlow(): Observable<AnalyticsScreen> = nameObservable

    class OfferVisibilityMapper : Function1<MapState, AnalyticsScreen?> {
        /**
         * Returns BookingRideScreen for OffersLoading and for an OfferList whose status is
         * SearchingStatus, the same steps the content shows as loading. Every other state,
         * including cancelling or a settled list, gives null.
         */
        override fun invoke(state: MapState): AnalyticsScreen? {
            return when (val step = bookingOffersStep(state)) {
                is BookingState.BookingOffers.OffersLoading -> BookingRideScreen.INSTANCE
                is BookingState.BookingOffers.OfferList -> when (step.offer.status) {
                    RideStatus.ActiveStatus.SearchingStatus -> BookingRideScreen.INSTANCE
                    else -> null
                }
                else -> null
            }
        }
    }
}
