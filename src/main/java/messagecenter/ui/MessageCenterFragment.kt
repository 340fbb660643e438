/*
 * Shows the message center screen as a Compose scaffold view whose top bar and content both read
 * the view model's state, collected with lifecycle awareness. Most user actions go to the view
 * model as events. Going back and opening a message go through the navigator instead.
 */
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
import app.onboarding.ViewEvent as Event
import app.onboarding.InboxViewModelFactory
import app.onboarding.MessageCenterViewModel
import app.navigation.extensions.requireNavigator
import ui.screen.createScaffoldScreenView

class MessageCenterFragment : Fragment(), EdgeToEdgeHost {

    /**
     * Created on first access by a provider scoped to this fragment, so later calls get the same
     * view model instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, InboxViewModelFactory).get(MessageCenterViewModel::class.java)
    }

    /**
     * Both lambdas share one collected state. The delete handler reads state.value only when
     * clicked, so it sends the selection at that moment. Select-all appears only while isOptingIn
     * is true, and opening a message navigates to a MessageDestination built from its messageId.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createScaffoldScreenView(
        state = { viewModel.state.collectAsStateWithLifecycle() },
        topBar = { state ->
            MessageCenterTopAppBar(
                onClickBackButton = { requireNavigator().navigateBack() },
                onClickCloseSelectionButton = { viewModel.onEvent(Event.DeselectAllAction) },
                onClickSelectAllButton = { viewModel.onEvent(Event.SelectAllAction) },
                onClickDeleteSelectedButton = { viewModel.onEvent(Event.DeleteAction(state.value.selectedMessageIds)) },
                showSelectAll = state.value.isOptingIn,
                selectedCount = state.value.selectedMessageIds.size,
            )
        },
        content = { state, snackbarHostState ->
            MessageCenterContent(
                state = state.value,
                snackbarHostState = snackbarHostState,
                errors = viewModel.effects,
                onEvent = viewModel::onEvent,
                onClickEnableMarketingFeatures = { viewModel.onEvent(Event.OptInToMarketingAction) },
                onClickMessage = { message ->
                    val bookingId = MessageCenterDestination.MessageDestination(message.messageId)
                    requireNavigator().navigate(bookingId)
                },
            )
        },
    )
}
