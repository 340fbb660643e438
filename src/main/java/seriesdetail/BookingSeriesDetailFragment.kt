/*
 * Shows a ride series detail screen driven by the view model's exposed state, and turns user
 * actions into analytics events and navigation. onCreateView builds a scaffold whose content and
 * top bar both read the collected state. The top bar shows progress while the state is Loading,
 * and its navigation button, like clicks inside the screen, goes through handleAction. When the
 * state becomes Close, the screen navigates up. The series id comes from a fragment argument that
 * newInstance sets; it is used both to build the view model and for the cancel destination.
 */
package seriesdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.analytics.events.MenuBookedRidesActiveSeriesBack
import app.analytics.events.MenuBookedRidesActiveSeriesRide
import app.analytics.events.MenuBookedRidesSeriesCancel
import app.booking.CancelArgs
import app.common.navigation.ArgumentProperty
import app.destination.Cancel
import app.destination.StatusDestination
import app.navigation.extensions.requireNavigator
import app.payments.failed.StringIds
import app.ui.composables.TopAppBar
import di.analytics.logEvent
import resources.stringResource
import stateflow.collectWithLifecycle
import ui.screen.createScaffoldScreenView

class BookingSeriesDetailFragment : Fragment() {

    /**
     * This is stored through ArgumentProperty, so it must be assigned before viewModel is first
     * accessed.
     */
    internal var eldeZoId: String by ArgumentProperty()

    /**
     * viewModels is lazy, so eldeZoId is read only on first access, after newInstance has set
     * it.
     */
    private val viewModel: EldeZoDetailViewModel by viewModels { EldeZoDetailViewModelFactory(eldeZoId) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createScaffoldScreenView(
        state = { viewModel.exposedState.collectWithLifecycle() },
        content = { state, snackbarHostState ->
            if (state.value == EldeZoDetailState.Close) {
                // Keyed on Unit, this effect runs once while the Close branch stays in
                // composition, rather than navigating again on each recomposition.
                LaunchedEffect(Unit) {
                    requireNavigator().navigateUp()
                }
            }

            BookingSeriesDetailScreen(
                viewState = state.value,
                snackbarHostState = snackbarHostState,
                onClick = { handleAction(it) },
            )
        },
        topBar = { state ->
            TopAppBar(
                title = stringResource(StringIds.seriesDetailTitle),
                showProgress = state.value is EldeZoDetailState.Loading,
                onClickNavigation = { handleAction(SeriesDetailAction.NavigateUp) },
            )
        },
    )

    /**
     * Each branch logs its own analytics event before it navigates.
     */
    private fun handleAction(action: SeriesDetailAction) {
        when (action) {
            SeriesDetailAction.NavigateUp -> {
                logEvent(MenuBookedRidesActiveSeriesBack)
                requireNavigator().navigateUp()
            }

            is SeriesDetailAction.RideClicked -> {
                logEvent(MenuBookedRidesActiveSeriesRide)
                // The status screen gets the clicked ride's id together with fromBookings = true.
                val destination = StatusDestination(action.rideId, fromBookings = true)
                requireNavigator().navigate(destination)
            }

            SeriesDetailAction.BackClicked -> {
                logEvent(MenuBookedRidesSeriesCancel)
                // Register before navigating so the "EldeZoCancelled" result sent back by the
                // cancel screen closes the view model.
                setFragmentResultListener("EldeZoCancelled") { _, _ -> viewModel.close() }
                // Opens the cancel screen for the whole series identified by eldeZoId, using the
                // RIDE_SERIES cancel type.
                requireNavigator().navigate(Cancel(CancelArgs(eldeZoId, CancelArgs.CancelType.RIDE_SERIES)))
            }
        }
    }
}
