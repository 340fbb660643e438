/*
 * Hosts the edit-name screen in a fragment by building a scaffold whose state, top bar and content
 * come from EditNameViewModel. Every AddressFormatter event from the UI goes through
 * dispatchEvent, which either navigates back or calls the view model, then hands the event to
 * trackEvent. trackEvent logs analytics only for the three button taps. Any emission from
 * getEvents closes the screen, and a system back press only logs the back tap.
 */
package feature.account.editname

import account.R
import di.analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.BackPressHandler
import composables.TextButtonTopBar
import app.analytics.events.MenuAccountEditNameBackCtaTap
import app.analytics.events.MenuAccountEditNameCancelCtaTap
import app.analytics.events.MenuAccountEditNameUpdateCtaTap
import app.navigation.extensions.requireNavigator
import lifecycle.observe
import ui.screen.createScaffoldScreenView

class EditNameFragment :
    Fragment(),
    BackPressHandler {
    /**
     * The view model is built by EditNameViewModelFactory and scoped to this fragment, so it
     * outlives configuration changes along with the fragment.
     */
    private val screenViewModel by viewModels<EditNameViewModel> {
        EditNameViewModelFactory
    }

    /**
     * State is collected with the view lifecycle, only while at least STARTED. The same state
     * holder reaches the top bar as it and the content as state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = createScaffoldScreenView(
        state = { getViewModel().getSettings().collectAsStateWithLifecycle() },
        topBar = {
            TextButtonTopBar(
                title = stringResource(R.string.edit_name_title),
                enabled = it.value is EditNameState.Loading,
                onBack = { dispatchEvent(AddressFormatter.SubmitRequested) },
            )
        },
        content = { state, snackbarHostState ->
            EditNameContent(
                state = state.value,
                snackbarHostState = snackbarHostState,
                errors = getViewModel().effects,
                onClick = { dispatchEvent(it) },
            )
        },
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The payload is ignored; any emission navigates back.
        observe(getViewModel().getEvents()) {
            requireNavigator().navigateBack()
        }
    }

    private fun getViewModel(): EditNameViewModel = screenViewModel

    private fun dispatchEvent(event: AddressFormatter) {
        when (event) {
            // Top-bar back and cancel both leave the screen directly without calling the view
            // model.
            AddressFormatter.SubmitRequested -> requireNavigator().navigateBack()
            AddressFormatter.SourceRequested -> requireNavigator().navigateBack()
            is AddressFormatter.ConfirmRequested -> getViewModel().showError(event.value)
            is AddressFormatter.CancelRequested -> getViewModel().navigate(event.value)
            // Unlike back and cancel, update does not navigate here; the screen closes only when
            // getEvents emits.
            AddressFormatter.SaveRequested -> getViewModel().clearSession()
        }

        trackEvent(event)
    }

    private fun trackEvent(event: AddressFormatter) {
        // Used as an expression, this when must cover every subtype; text-field events map to
        // null, so ?.also skips logging for them.
        when (event) {
            AddressFormatter.SubmitRequested -> MenuAccountEditNameBackCtaTap
            AddressFormatter.SourceRequested -> MenuAccountEditNameCancelCtaTap
            AddressFormatter.SaveRequested -> MenuAccountEditNameUpdateCtaTap
            is AddressFormatter.CancelRequested -> null
            is AddressFormatter.ConfirmRequested -> null
        }?.also { logEvent(it) }
    }

    /**
     * Logs the same back-tap event as the top-bar back, then returns false without navigating
     * itself.
     */
    override fun onBackPressed(): Boolean {
        MenuAccountEditNameBackCtaTap.also { logEvent(it) }
        return false
    }
}
