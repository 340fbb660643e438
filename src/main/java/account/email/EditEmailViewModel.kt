/*
 * Runs an edit-email screen as a state machine over EmailState: Initializing, then Ready once data
 * loads, then Saving while a profile update runs. The screen state lives in one logged state flow,
 * and every transition writes state.value. One-off outcomes go through a single shared event flow
 * that is split by type: error events feed getErrors and MapState events feed getState as Unit
 * signals. The init block loads data once. After that, showMessage edits the email and refresh
 * saves it, and both throw unless the state is Ready.
 */
package account.email

import androidx.lifecycle.viewModelScope
import app.retry.toLoggedState
import app.user.EditUserProfileAction
import app.flow.shareEventsIn as toStateFlow
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import text.ref.ErrorMessage
import result.Result2.ApiFailure
import result.Result2.ApiSuccess

class EditEmailViewModel constructor(
    private val loadEmailDataAction: EmailSource,
    private val editUserProfileAction: EditUserProfileAction
) : ScreenPresenter() {

    private val state =
        EmailState.Initializing
            .toLoggedState<EmailState>(
                scope = viewModelScope,
                tag = "EditEmailViewModel"
            )

    override fun getModel(): StateFlow<EmailState> = state

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, so errors
     * or save signals sent before the screen subscribes are lost.
     */
    private val eventFlow = MutableSharedFlow<EditEmailEvent>()
    private val errorEvents = eventFlow.filterIsInstance(GetDefaultProviderNotificationsAction::class)
    private val mapEvents = eventFlow.filterIsInstance(MapState::class)

    /**
     * Error messages are shared in viewModelScope through the imported toStateFlow, so getErrors
     * observers read from this one flow.
     */
    private val uiState =
        UserProfileFlow(errorEvents)
            .toStateFlow(viewModelScope)

    override fun getErrors(): Flow<ErrorMessage?> = uiState

    /**
     * Each call builds a new EmailSentFlow over mapEvents, which yields one Unit per successful
     * save.
     */
    override fun getState(): Flow<Unit> = EmailSentFlow(mapEvents)

    init {
        viewModelScope.launch {
            // Only Initializing triggers a load; in the other states the same value is written
            // back, because the when result always goes through also.
            when (val currentState = state.value) {
                EmailState.Initializing -> {
                    when (val result = loadEmailDataAction.fetchEmailData()) {
                        is ApiFailure -> {
                            eventFlow.emit(
                                GetDefaultProviderNotificationsAction(
                                    errorMessage = ErrorMessage.of(
                                        ErrorCode.LOAD_FAILURE
                                    )
                                )
                            )
                            // After a load failure the state stays Initializing, so later
                            // showMessage or refresh calls hit their error branches.
                            currentState
                        }
                        is ApiSuccess -> {
                            // previousEmail and email both start as the loaded address.
                            EmailState.Ready(
                                previousEmail = result.value.userProfile.emailAddress,
                                email = result.value.userProfile.emailAddress,
                                // A blank email is only allowed when nothing on the profile depends on it
                                allowBlank =
                                    !(result.value.userProfile.newsletter ||
                                        result.value.userProfile.receipt ||
                                        result.value.isEmailRequired)
                            )
                        }
                    }
                }
                is EmailState.Ready -> {
                    currentState
                }
                is EmailState.Saving -> {
                    currentState
                }
            }.also { state.value = it }
        }
    }

    override fun showMessage(email: String) {
        state.value = when (val currentState = state.value) {
            is EmailState.Ready -> {
                currentState.copy(
                    email = email.trim()
                )
            }
            else -> {
                error("Unexpected state $currentState")
            }
        }
    }

    override fun refresh() {
        // The switch to Saving happens synchronously before launching, so the coroutine sees
        // Saving and a second refresh call throws instead of starting another save.
        state.value = when (val currentState = state.value) {
            is EmailState.Ready -> {
                EmailState.Saving(
                    email = currentState.email,
                    allowBlank = currentState.allowBlank
                )
            }
            else -> {
                error("Unexpected state $currentState")
            }
        }
        viewModelScope.launch {
            val currentState = state.value
            // The state is read again here because the coroutine runs after refresh returns.
            check(currentState is EmailState.Saving) { "Unexpected state $currentState" }

            when (val result = editUserProfileAction.execute(
                email = currentState.email
            )) {
                is ApiFailure -> {
                    // On failure the error message is emitted and Ready is restored with the
                    // attempted email as both previous and current value, keeping allowBlank.
                    eventFlow.emit(GetDefaultProviderNotificationsAction(errorMessage = result.value.message))
                    state.value = EmailState.Ready(
                        previousEmail = currentState.email,
                        email = currentState.email,
                        allowBlank = currentState.allowBlank
                    )
                }
                is ApiSuccess -> {
                    // Success emits only the event, so the state stays Saving.
                    eventFlow.emit(MapState)
                }
            }
        }
    }

    /**
     * Wraps the downstream collector so that each MapState from the source becomes one Unit.
     */
    class EmailSentFlow(
        private val source: Flow<MapState>
    ): Flow<Unit> {
        override suspend fun collect(
            collector: FlowCollector<Unit>
        ) {
            source.collect(
                EmailSentCollector(collector)
            )
        }

        class EmailSentCollector(
            private val downstream: FlowCollector<Unit>
        ) : FlowCollector<MapState> {
            override suspend fun emit(value: MapState) {
                downstream.emit(Unit)
            }
        }
    }

    /**
     * Maps each error event to its errorMessage, which the flow type allows to be null.
     */
    class UserProfileFlow(
        private val source: Flow<GetDefaultProviderNotificationsAction>
    ): Flow<ErrorMessage?> {
        override suspend fun collect(collector: FlowCollector<ErrorMessage?>) {
            source.collect(UserProfileCollector(collector))
        }

        class UserProfileCollector(
            private val downstream: FlowCollector<ErrorMessage?>,
        ) : FlowCollector<GetDefaultProviderNotificationsAction> {
            override suspend fun emit(value: GetDefaultProviderNotificationsAction) {
                downstream.emit(value.errorMessage)
            }
        }
    }
}
