/*
 * Turns a stream of product-load results into drawer state and one-shot error messages. The init
 * block collects the stream for as long as viewModelScope lives. Each success replaces the private
 * state with a Ready snapshot, and each failure emits a load-failed message. drawerState maps that
 * state through toModel and is seeded with the model of Init, so readers have a value before any
 * load ends. Logout and product-selection clicks are passed on to injected actions.
 */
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
import kotlinx.coroutines.flow.MutableStateFlow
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
     * Stays at Init until the first success, and is never set back by a failure.
     */
    private val state = MutableStateFlow<SetupState>(SetupState.Init)
    /**
     * Eagerly starts the mapping at once, without waiting for a collector, so the model follows
     * the state even when no screen observes it.
     */
    private val drawerState = state
        .map(::toModel)
        .stateIn(viewModelScope, SharingStarted.Eagerly, toModel(state.value))
    /**
     * There is no replay and no buffer. An emit with no subscriber is dropped, and with
     * subscribers it suspends the collecting loop until each one has taken the message.
     */
    private val events = MutableSharedFlow<ErrorMessage>(
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    private val actions = events.filterIsInstance<ErrorMessage>()

    init {
        viewModelScope.launch {
            loadNavigationDrawerInitialDataAction.observeState()
                .collect { result ->
                    when (result) {
                        is ApiSuccess -> {
                            val data = result.value
                            // Every success replaces the whole snapshot, so fields from an earlier
                            // result never remain.
                            state.value = SetupState.Ready(
                                firstName = data.username.firstName,
                                lastName = data.username.lastName,
                                features = data.features,
                                selectedProduct = data.selectedProduct,
                                products = data.products,
                                logo = data.avatar,
                                imprintUrl = data.imprintUrl,
                                environment = environmentText.unwrapOrNull()
                            )
                        }
                        is ApiFailure -> {
                            // The state is left as it was, so a drawer that has already loaded
                            // keeps its last data.
                            events.emit(ErrorMessage.fromResource(ErrorCode.LOAD_FAILED))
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
        // emit may suspend, so it runs in viewModelScope, and the click handler returns at once;
        // the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            productSelectionEventSender.emit()
        }
    }
}
