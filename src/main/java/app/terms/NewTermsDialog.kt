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
import extensions.observe
import navigation.openLink
import ui.createScreenView

/** Dialog showing the new terms of service. */
class NewTermsDialog : DialogFragment() {

    private val viewModel by viewModels<NewTermsViewModel> { NewTermsViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent(DialogNewTosScreen)

        val escapeKeyDismissed = false
        O(escapeKeyDismissed)
        observe(viewModel.dismissEvents()) { _ -> E() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        createScreenView {
            val state by viewModel.state.collectAsStateWithLifecycle()
            val events = viewModel.effects()
            Content(state, events, ::onClick)
        }

    private fun onClick(e: ClickEvent) {
        when (e) {
            ClickEvent.Dismiss -> {
                logEvent(NewTosAcceptCtaTapEvent)
                viewModel.onDismiss()
            }

            is ClickEvent.Link -> requireContext().openLink(e.url)
        }
    }

    companion object {

        fun create() = NewTermsDialog()
    }
}
