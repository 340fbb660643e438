/*
 * Hosts the credit-purchase screen as a scaffolded Compose view. Its content and top bar both read
 * the view model's view-state flow, which starts as CreditsLoading. Taps come back as
 * BuyCreditsEvent values to handleEvent, which passes package selection and purchase to the view
 * model and handles back itself. When credits change, an empty bundle is published as a fragment
 * result under a fixed key for whoever listens. The view model comes from
 * BuyCreditsViewModelFactory instead of the default factory.
 */
package app.credits.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.events.BuyCreditsScreen
import app.analytics.events.MenuCreditsBuyCreditBackCtaTap
import app.ui.composables.TopAppBar
import di.analytics.AnalyticsLogger
import ui.screen.createScaffoldScreenView

internal class BuyCreditsFragment : Fragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel: BuyCreditsViewModel by viewModels(factoryProducer = ::createViewModelFactory)

    private fun createViewModelFactory(): ViewModelProvider.Factory = BuyCreditsViewModelFactory()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createScaffoldScreenView(
            content = { viewState, snackbarHostState ->
                BuyCreditsContent(
                    viewState = viewState.value,
                    snackbarHostState = snackbarHostState,
                    messages = viewModel.messages,
                    errors = viewModel.progress,
                    onViewClicked = ::handleEvent,
                    onCreditsChanged = { setFragmentResult("credits-fragment-bundle", Bundle.EMPTY) },
                )
            },
            flow = { viewModel.viewStateFlow.collectAsState(BuyCreditsViewState.CreditsLoading) },
            appBar = { viewState ->
                TopAppBar(
                    title = stringResource(id = R.string.screen_title_credits),
                    enabled = viewState.value.isBackEnabled,
                    onBack = { handleEvent(BuyCreditsEvent.BackClicked) },
                )
            },
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this fragment from the back stack logs the
        // screen again.
        AnalyticsLogger.logEvent(BuyCreditsScreen)
    }

    /**
     * The when is used as the return value, so it must cover every BuyCreditsEvent case; a new
     * event type will not compile until it is handled here.
     */
    private fun handleEvent(event: BuyCreditsEvent) =
        when (event) {
            is BuyCreditsEvent.PackageSelected -> viewModel.onPackageSelected(event.offeredPackage)
            is BuyCreditsEvent.PurchaseClicked -> viewModel.onPurchaseClicked(event.creditPackage)
            // The back tap is logged first, then dispatched to the activity's back handling, which
            // may remove this fragment.
            BuyCreditsEvent.BackClicked -> {
                AnalyticsLogger.logEvent(MenuCreditsBuyCreditBackCtaTap)
                requireActivity().onBackPressed()
            }
            // The purchase's outcome reaches the screen as its messages, not as a tap.
            BuyCreditsEvent.Success, is BuyCreditsEvent.Error -> Unit
        }
}
