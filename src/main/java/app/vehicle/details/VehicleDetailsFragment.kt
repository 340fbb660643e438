/*
 * Shows a ride's vehicle details as a Compose scaffold screen. The ride id goes into the view
 * model factory, and the view model's state is collected with lifecycle awareness and shared by
 * the floating action button and the content. Both show or hide the call-driver dialog through
 * setCallDriverDialogShown. Content taps pass through handleEvent, which either navigates up or
 * hands the call tap to the view model.
 */
package app.vehicle.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.navigation.ArgumentProperty
import app.navigation.extensions.requireNavigator
import ride.vehicledetails.VehicleDetailsBaseViewModel
import ride.vehicledetails.VehicleDetailsViewModelFactory
import ui.screen.createScaffoldScreenView

class VehicleDetailsFragment : Fragment() {

    /**
     * Must be set, as newInstance does, before viewModel is first read, because the factory reads
     * it then.
     */
    private var rideIdArg: String by ArgumentProperty()

    /**
     * The factory runs only when no view model exists yet for this fragment, so a later rideIdArg
     * change has no effect on it.
     */
    private val viewModel by viewModels<VehicleDetailsBaseViewModel> {
        VehicleDetailsViewModelFactory(rideIdArg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createScaffoldScreenView(
        state = {
            viewModel.stateFlow().collectAsStateWithLifecycle()
        },
        floatingActionButton = { state ->
            VehicleDetailsFabContent(
                state = state.value,
                onShowCallDriverDialog = { isShown ->
                    viewModel.setCallDriverDialogShown(isShown)
                }
            )
        },
        content = { state, snackbarHostState ->
            VehicleDetailsContent(
                state = state.value,
                snackbarHostState = snackbarHostState,
                messages = viewModel.eventFlow(),
                onHideCallDriverDialog = {
                    viewModel.setCallDriverDialogShown(false)
                },
                onClick = { event ->
                    handleEvent(event)
                }
            )
        }
    )

    private fun handleEvent(event: VehicleDetailsEvent) {
        when (event) {
            is VehicleDetailsEvent.NavigateBack -> requireNavigator().navigateUp()
            is VehicleDetailsEvent.CallDriverClicked -> viewModel.onCallDriverClicked()
        }
    }

    companion object Factory {
        /**
         * Sets the ride id right after construction, before the fragment is shown.
         */
        fun newInstance(rideId: String): VehicleDetailsFragment {
            val fragment = VehicleDetailsFragment()
            fragment.rideIdArg = rideId
            return fragment
        }
    }
}
