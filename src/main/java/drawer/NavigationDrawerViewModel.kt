package drawer

import androidx.lifecycle.viewModelScope
import errors.ErrorCode
import app.products.ProductStateStream
import java.util.Optional
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.loggedMutableStateFlow
import optional.unwrapOrNull
import app.product.selection.ProductSelectionEventSender
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import text.ref.ErrorMessage
import app.user.LogoutUserAction

internal class NavigationDrawerViewModel(
    private val environmentText: Optional<String>,
    private val logoutUserAction: LogoutUserAction,
    private val productSelectionEventSender: ProductSelectionEventSender,
    loadNavigationDrawerInitialDataAction: ProductStateStream
) : BaseNavigationDrawerViewModel() {

    /**
     * The drawer starts in SetupInit and only moves to SetupReady after a successful load; a
     * failure leaves the previous state in place.
     */
    private val state = loggedMutableStateFlow<SetupState>(SetupState.SetupInit, viewModelScope, "NavigationDrawerViewModel")
    private val drawerState = state
        .map(SetupState::toModel)
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toModel())
    /**
     * With no extra buffer and SUSPEND, emit waits until a collector takes the event, so a load
     * failure suspends the loading coroutine until something collects.
     */
    private val events = MutableSharedFlow<BuyCreditsViewState>(
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    private val actions = events.filterIsInstance<BuyCreditsViewState>().map { it.errorMessage }

    init {
        // Every result from the stream is handled, so a later success replaces an earlier one and
        // the drawer can refresh while the view model lives.
        viewModelScope.launch {
            loadNavigationDrawerInitialDataAction.execute()
                .collect { result ->
                    when (result) {
                        is ApiSuccess -> {
                            val data = result.value
                            state.value = SetupState.SetupReady(
                                userName = data.user.name,
                                email = data.user.email,
                                tourName = data.tourName,
                                profileImageUrl = data.profileImageUrl,
                                language = data.language,
                                newsAnalyticsScreenExperimentVariantA = data.newsAnalyticsScreenExperimentVariantA,
                                isTourListAvailable = data.isTourListAvailable,
                                environmentInfo = environmentText.unwrapOrNull()
                            )
                        }
                        is ApiFailure -> {
                            events.emit(BuyCreditsViewState(ErrorMessage.toMessageErrorModel(ErrorCode.LOAD_FAILED)))
                        }
                    }
                }
        }
    }

    override fun getDrawerState() = drawerState
    override fun onLogoutClicked() {
        logoutUserAction()
    }
    override fun onProductSelected() {
        // send is launched in viewModelScope, so it is cancelled if the view model is cleared
        // before it completes.
        viewModelScope.launch {
            productSelectionEventSender.send()
        }
    }
}
