/*
 * Shows a ride's details screen. The ride id is held in the fragment's argument property and
 * passed to the view model factory. The view model's state drives both the top bar's progress
 * indicator and the content, and its events are handed to the content as errors. Taps from the top
 * bar and the content all go through one dispatcher, which logs an analytics event and then either
 * navigates up or opens cancellation for this ride.
 */
package ride.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.RideDetailsBackFabTap
import app.analytics.events.RideDetailsCancelRideCtaTap
import app.analytics.tracking.logEvent
import app.booking.CancelArgs
import app.booking.CancelArgs.CancelType.RIDE
import app.common.navigation.ArgumentProperty
import app.destination.Cancel
import app.navigation.extensions.requireNavigator
import app.ui.composables.TopAppBar
import app.ride.details.RideDetailsViewModelFactory
import ui.screen.createScaffoldScreenView

class RideDetailsFragment : Fragment() {

    /**
     * The factory reads rideIdArg when the view model is first accessed, so the argument must
     * already be set by then, as newInstance does.
     */
    private val viewModel: RideDetailsViewModel by viewModels(factoryProducer = ::provideViewModelFactory)

    var rideIdArg: String by ArgumentProperty()

    /**
     * The progress indicator shows only while the state is Init with loading true; a Ready state
     * never shows it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createScaffoldScreenView(state = { viewModel.state.collectAsStateWithLifecycle() }, topBar = { status ->
        val current = status.value
        TopAppBar(
            title = stringResource(id = R.string.ride_id),
            showProgress = current is RideDetailsState.Init && current.loading,
        ) {
            dispatchAction(RideDetailsAction.Back)
        }
    }, content = { state, snackbarHostState ->
        RideDetailsContent(
            state = state.value,
            snackbarHostState = snackbarHostState,
            onClick = ::dispatchAction,
            errors = viewModel.events,
        )
    })

    private fun provideViewModelFactory(): ViewModelProvider.Factory = RideDetailsViewModelFactory(rideIdArg)

    /**
     * Each branch logs its analytics event before navigating.
     */
    private fun dispatchAction(action: RideDetailsAction) {
        when (action) {
            RideDetailsAction.Back -> {
                RideDetailsBackFabTap.logEvent()
                requireNavigator().navigateUp()
            }
            RideDetailsAction.CancelRide -> {
                RideDetailsCancelRideCtaTap.logEvent()
                // The cancel destination receives this fragment's ride id together with the RIDE
                // cancel type.
                requireNavigator().navigate(Cancel(CancelArgs(rideIdArg, RIDE)))
            }
        }
    }
}
