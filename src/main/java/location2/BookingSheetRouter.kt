/*
 * Picks which bottom-sheet binder to show from the feature's state stream. Each state from the
 * knot goes through selectSheet, which switches first on the map phase and then on the booking
 * step. The resulting binder is exposed through valueFlow. The mapped stream is built once in the
 * constructor, so every caller of valueFlow gets the same Observable. Consecutive states that
 * resolve to an equal binder produce no new emission.
 */
package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.mapper.isPaymentPending
import app.offers.bottomsheet.BookingOptionsBinder
import app.offers.bottomsheet.LoungeSelectionBinder
import app.offers.bottomsheet.OffersBinder
import app.offers.bottomsheet.OptionsBinder
import app.offers.bottomsheet.PrebookingSheetBinder
import app.offers.bottomsheet.PrebookingTimeBinder
import app.offers.bottomsheet.ProductSelectionBinder
import app.offers.bottomsheet.ProductSelectionBinder2
import app.offers.bottomsheet.ScreenTab
import content.FragmentViewBinding
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot

internal class BookingSheetRouter(
    knot: FeatureKnot,
    private val productSelectionContent: ProductSelectionBinder,
    private val timeSelectionContent: BookingOptionsBinder,
    private val prebookingTimeContent: PrebookingTimeBinder,
    private val originSelectionBottomSheetContent: LoungeSelectionBinder,
    private val destinationSelectionBottomSheetContent: LoungeSelectionBinder,
    private val fixedStationBottomSheetContent: PrebookingSheetBinder,
    private val optionsBottomSheetContent: OptionsBinder,
    private val offersBottomSheetContent: OffersBinder,
    private val bookingBottomSheetContent: ProductSelectionBinder2,
) : ValueSource {
    // U maps each state to its sheet, u() only lets a value through when it differs from the previous one
    private val sheetState: Observable<FragmentViewBinding> = knot.state
            .map<FragmentViewBinding> { selectSheet(it as MapState) }.distinctUntilChanged()

    /**
     * Neither when expression has an else branch, so a new MapState or BookingState subtype will
     * not compile until it is given a binder here.
     */
    private fun selectSheet(state: MapState): FragmentViewBinding {
        return when (state) {
            is MapState.Starting -> ScreenTab.INSTANCE
            is MapState.Ready -> {
                when (state.step) {
                    is BookingState.ProductSelection -> productSelectionContent
                    is BookingState.BookingTime -> timeSelectionContent
                    is BookingState.BookingPrebookingTime -> prebookingTimeContent
                    is BookingState.BookingOrigin -> originSelectionBottomSheetContent
                    is BookingState.BookingDestination -> if (state.isPaymentPending()) {
                        fixedStationBottomSheetContent
                    } else {
                        destinationSelectionBottomSheetContent
                    }
                    is BookingState.BookingOptions -> optionsBottomSheetContent
                    is BookingState.BookingOffers -> offersBottomSheetContent
                    is BookingState.Booking -> bookingBottomSheetContent
                }
            }
        }
    }

    /**
     * Returns the stored stream rather than building a new chain, so repeated calls share one
     * mapping pipeline.
     */
    override fun valueFlow(): Observable<FragmentViewBinding> {
        return sheetState
    }
}
