/*
 * Shows the offers step in a Compose view. The state from contentFlow is collected in a
 * lifecycle-aware way, starting from a loading state with an empty message, and OffersContent
 * renders it. User events come back through handleEvent, which either logs an offer's tracking
 * event if it has one and passes its solution id to setTitle, or closes the panel on cancel.
 * Separately, each Trackable from nameFlow is logged, and that subscription is owned by the given
 * disposables.
 */
package app.offers.bottomsheet

import android.view.View
import androidx.annotation.LayoutRes
import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.Trackable
import app.map.ui.RideCreationFragment
import binding.FragmentViewBinding
import binding.bind
import di.analytics.AnalyticsLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location2.PanelView
import location2.RideRequestViewState
import text.ref.ErrorMessage
import ui.screen.setScreenContent

class OffersBottomSheetContent(
    private val viewModel: PanelView
) : FragmentViewBinding<RideCreationFragment> {

    @LayoutRes
    override val sheetHeight: Int = R.layout.booking_progress_bottom_sheet

    override val title: ErrorMessage = ErrorMessage.of(R.string.title_15_offer)

    override fun bind(fragment: RideCreationFragment, view: View, disposables: CompositeDisposable) {
        val composeView = view.findViewById<ComposeView>(R.id.ride_offers_view)

        // animateContentSize animates size changes as the state switches, for example from loading
        // to the list of offers.
        composeView.setScreenContent(Modifier.animateContentSize()) {
            val viewState by viewModel.contentFlow().collectAsStateWithLifecycle(
                RideRequestViewState.Loading(ErrorMessage.EMPTY, false)
            )
            OffersContent(viewState) { handleEvent(it) }
        }

        viewModel.nameFlow().bind(disposables) { trackEvent(it) }
    }

    private fun handleEvent(event: OffersBottomSheetEvent) {
        when (event) {
            is OffersBottomSheetEvent.OfferClicked -> {
                // trackEvent may be null, in which case nothing is logged and only setTitle runs.
                event.trackEvent?.let { AnalyticsLogger.track(it) }
                viewModel.setTitle(event.solutionId)
            }
            OffersBottomSheetEvent.CancelClicked -> viewModel.close()
        }
    }

    private fun trackEvent(trackable: Trackable) = AnalyticsLogger.track(trackable)
}

/**
 * The offers sheet as its graph factory (PanelContentModelFactory, in Java, which reads no Kotlin alias) builds it on
 * the offers step (location2.OfferSelectionFeature); the sheet router (location2.BookingSheetRouter) names it
 * OffersBinder.
 */
class PanelContentModel(offersStep: PanelView) :
    FragmentViewBinding<RideCreationFragment> by OffersBottomSheetContent(offersStep)

typealias OffersBinder = PanelContentModel
