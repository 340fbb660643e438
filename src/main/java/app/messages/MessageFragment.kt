/*
 * Shows one marketing message, looked up by the id that newInstance puts in the arguments. Its
 * title sits in a top bar whose navigation goes back through the activity's navigator, and the
 * content marks that id read when it composes. The consent stream is mapped to the matching
 * message and collected as Compose state that starts at null, so title and body render empty until
 * a match arrives.
 */
package app.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.marketing.MarketingFacade
import app.navigation.extensions.requireNavigator
import app.onboarding.MarketingMessage
import app.ui.composables.TopAppBar
import kotlinx.coroutines.flow.map
import marketing.MarketingConsentStream.MarketingConsentState
import ui.screen.createScaffoldScreenView

/** One message of the marketing inbox, opened from the message center: its body, under a bar with its title that leads back; shown, it is read. */
class MessageFragment : Fragment() {

    /**
     * A missing key gives an empty id rather than null, while requireArguments still throws when
     * the fragment has no arguments bundle at all.
     */
    private val messageId: String get() = requireArguments().getString(MESSAGE_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createScaffoldScreenView(
            state = {
                val messages = remember {
                    // Only the opted-in state carries messages, so any other state, or no id
                    // match, maps to null and leaves a blank screen. With duplicate ids the first
                    // one wins, and remember keeps this one flow across recompositions.
                    MarketingFacade.instance.consentStream().map { consent ->
                        (consent as? MarketingConsentState.EnabledState.OptedIn)?.messages.orEmpty()
                            .filterIsInstance<MarketingMessage>().firstOrNull { it.id == messageId }
                    }
                }
                messages.collectAsState(initial = null)
            },
            topBar = { message ->
                TopAppBar(title = message.value?.title.orEmpty(), onClickNavigation = { requireNavigator().navigateBack() })
            },
            content = { message, _ ->
                LaunchedEffect(messageId) { MarketingFacade.instance.inboxMessageReader.markRead(messageId) }
                Text(text = message.value?.body.orEmpty(), modifier = Modifier.padding(16.dp))
            },
        )

    companion object {
        private const val MESSAGE_ID = "message_id"

        fun newInstance(messageId: String): MessageFragment =
            MessageFragment().apply { arguments = bundleOf(MESSAGE_ID to messageId) }
    }
}
