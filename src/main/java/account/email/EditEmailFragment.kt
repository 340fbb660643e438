/*
 * Hosts the email editing screen in a Fragment and wires the Compose content to EditEmailViewModel
 * and the app navigator. The view model's model flow drives both the top bar and the content, its
 * error flow feeds the snackbar, and every emission of getState() navigates back.
 * handleClickEventAndTrack dispatches the ClickEvents from both the top bar and the content. For
 * the three button actions it logs an analytics event before acting.
 */
package account.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.MenuAccountEditMailBackCtaTap
import app.analytics.events.MenuAccountEditMailCancelCtaTap
import app.analytics.events.MenuAccountEditMailUpdateCtaTap
import app.base.viewmodel.BackPressHandler
import lifecycle.observe
import app.navigation.extensions.requireNavigator
import app.ui.composables.TopAppBar
import account.R
import di.analytics.logEvent
import kotlinx.coroutines.flow.filterNotNull
import ui.screen.createScaffoldScreenView

class EditEmailFragment : Fragment(), BackPressHandler {

    /**
     * The view model is created through EditEmailViewModelFactory, so its dependencies come from
     * the component that factory builds.
     */
    private val viewModel by viewModels<EditEmailViewModel>(
        factoryProducer = { EditEmailViewModelFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The state lambda collects the model with lifecycle awareness. topBar receives it as it
        // and content receives it as state.
        return createScaffoldScreenView(
            topBar = {
                TopAppBar(
                    title = stringResource(R.string.edit_email_title),
                    showProgress = it.value.isEnabled,
                    onClickNavigation = { handleClickEventAndTrack(ClickEvent.SubmitRequested) }
                )
            },
            content = { state, snackbarHostState ->
                EditEmailContent(
                    state = state.value,
                    snackbarHostState = snackbarHostState,
                    errors = viewModel.getErrors().filterNotNull(),
                    onClick = { handleClickEventAndTrack(it) }
                )
            },
            state = { viewModel.getModel().collectAsStateWithLifecycle() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any value getState() emits triggers navigation up, whatever the value is.
        observe(viewModel.getState()) {
            requireNavigator().navigateUp()
        }
    }

    private fun handleClickEventAndTrack(event: ClickEvent) {
        when (event) {
            is ClickEvent.ConfirmRequested -> {
                viewModel.showMessage(event.email)
            }

            is ClickEvent.SubmitRequested -> {
                // The top bar's navigation icon arrives here.
                logEvent(MenuAccountEditMailBackCtaTap)
                requireNavigator().navigateUp()
            }

            is ClickEvent.SourceRequested -> {
                logEvent(MenuAccountEditMailCancelCtaTap)
                requireNavigator().navigateUp()
            }

            is ClickEvent.CancelRequested -> {
                // The update button asks the view model to refresh.
                logEvent(MenuAccountEditMailUpdateCtaTap)
                viewModel.refresh()
            }
        }
    }

    /**
     * Logs the same event as the top bar's navigation icon but does no navigation itself, and
     * returns false to the BackPressHandler caller.
     */
    override fun onBackPressed(): Boolean {
        logEvent(MenuAccountEditMailBackCtaTap)
        return false
    }
}
