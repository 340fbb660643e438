/*
 * Shows the new terms of service in a dialog the user cannot cancel, rendering Compose content
 * from the view model's state and error events. Tapping submit asks the view model to accept the
 * terms. Tapping a link opens its URL. Any navigation event from the view model dismisses the
 * dialog.
 */
package app.terms

import di.analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.DialogNewTosScreen
import app.analytics.events.NewTosAcceptCtaTapEvent
import lifecycle.observe
import browser.openUrl as openLink
import ui.screen.createScreenView

/** Dialog showing the new terms of service. */
class NewTermsDialog : DialogFragment() {

    private val viewModel by viewModels<NewTermsViewModel> { NewTermsViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent(DialogNewTosScreen)

        val escapeKeyDismissed = false
        // With this false, back presses and outside taps do not dismiss the dialog, so only a
        // navigation event closes it.
        isCancelable = escapeKeyDismissed
        observe(viewModel.navigationEvents) { _ -> dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        createScreenView {
            // This collects state, and recomposes on changes, only while the lifecycle is at least
            // started.
            val state by viewModel.state.collectAsStateWithLifecycle()
            val events = viewModel.errorEvents
            NewTermsDialogContent(state, events, ::onClick)
        }

    private fun onClick(e: TermsClickEvent) {
        when (e) {
            TermsClickEvent.SubmitRequested -> {
                // The tap is logged before acceptTerms runs, so it is counted even if acceptance
                // fails.
                logEvent(NewTosAcceptCtaTapEvent)
                viewModel.acceptTerms()
            }

            is TermsClickEvent.SourceRequested -> requireContext().openLink(e.url)
        }
    }

    companion object {

        fun create() = NewTermsDialog()
    }
}
