package messagecenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.EdgeToEdgeHost
import app.destination.MessageCenterDestination
import messagecenter.Event
import app.onboarding.InboxViewModelFactory
import app.onboarding.MessageCenterViewModel
import navigation.requireNavigator
import screen.createScaffoldScreenView

/**
 * Screen for the message center, built from a shared scaffold. The top bar and the content both
 * read the same view-model state, so selection counts and opt-in status stay in step.
 */
class MessageCenterFragment : Fragment(), EdgeToEdgeHost {

    /**
     * Resolved lazily because the fragment must be attached before ViewModelProvider can scope the
     * model to it. The view model then survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, InboxViewModelFactory.instance).get(MessageCenterViewModel::class.java)
    }

    /**
     * The delete action reads state.value when it is clicked, not when the bar is composed. That
     * way it sends the ids selected at that moment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createScaffoldScreenView(
        screenContent = { viewModel.state.collectAsStateWithLifecycle() },
        topBarContent = { state ->
            MessageCenterTopAppBar(
                onBackClick = requireNavigator()::navigateBack,
                onDeselectAllClick = { viewModel.onEvent(Event.DeselectAllAction) },
                onSelectAllClick = { viewModel.onEvent(Event.SelectAllAction) },
                onDeleteClickted = { viewModel.onEvent(Event.DeleteAction(state.value.selectedMessageIds)) },
                hasLatestMarketingNewsletterStatus = state.value.isOptingIn,
                numberOfSelectedMessagesToDeleteStatus = state.value.selectedMessageIds.size,
            )
        },
        screenViewModelContent = { state, snackbarHostState ->
            MessageCenterContent(
                state = state.value,
                snackbarHostState = snackbarHostState,
                effects = viewModel.effects,
                onUiEvent = viewModel::onEvent,
                onOptInToMarketingClick = { viewModel.onEvent(Event.OptInToMarketingAction) },
                onSnackbarEvent = { message ->
                    val bookingId = MessageCenterDestination.MessageDestination(message.messageId)
                    requireNavigator().navigate(bookingId)
                },
            )
        },
    )
}
