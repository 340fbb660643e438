/*
 * Drives the new-terms dialog. On creation it loads the three URLs once and moves the state from
 * Loading to Loaded, or emits an error message instead. Accepting the terms updates the user flags
 * and sends either a navigation signal or a generic error. State is held in a StateFlow, while
 * errors and navigation are one-shot events on shared flows.
 */
package app.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.ErrorCode
import text.ref.ErrorMessage
import result.Result2
import app.retry.toLoggedState
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.ClientInfoUrlsError
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.Success
import app.user.UpdateUserFlagsAction
import app.user.UserFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class NewTermsViewModel(
    private val getClientInfoUrlsAction: GetClientInfoUrlsAction,
    private val updateUserFlagsAction: UpdateUserFlagsAction,
) : ViewModel(), StateBuilder {
    /**
     * This flow carries error messages and backs errorEvents. It has no replay, so a message
     * emitted while nothing collects is dropped.
     */
    private val navigationChannel = MutableSharedFlow<ErrorMessage>()
    override val errorEvents: Flow<ErrorMessage> = navigationChannel

    /**
     * This flow carries the Unit signal behind navigationEvents, which is sent only after the user
     * flags update succeeds.
     */
    private val errorChannel = MutableSharedFlow<Unit>()
    override val navigationEvents: Flow<Unit> = errorChannel

    private val mutableState: MutableStateFlow<NewTermsDialogState> =
        NewTermsDialogState.Loading.toLoggedState(viewModelScope, "NewTermsViewModel")
    override val state: StateFlow<NewTermsDialogState> = mutableState

    init {
        // This runs once per view model instance. The action already retries, so its result is
        // final and the URLs are not requested again.
        viewModelScope.launch {
            when (val it = getClientInfoUrlsAction.getClientInfoUrls()) {
                ClientInfoUrlsError.Connectivity -> {
                    navigationChannel.emit(ErrorMessage.of(ErrorCode.CONNECTIVITY))
                }

                is ClientInfoUrlsError.Generic -> {
                    // A Generic error without its own message falls back to the generic error
                    // code.
                    navigationChannel.emit(it.message ?: ErrorMessage.of(ErrorCode.GENERIC))
                }

                // An interrupted load emits nothing and leaves the state at Loading.
                ClientInfoUrlsError.Interrupted -> {}
                is Success -> {
                    mutableState.update { _ ->
                        NewTermsDialogState.Loaded(it.termsOfServiceUrl, it.privacyPolicyUrl, it.imprintUrl)
                    }
                }
            }
        }
    }

    override fun acceptTerms() {
        viewModelScope.launch {
            // Neither branch changes the state, so after an ApiFailure the dialog stays Loaded and
            // acceptTerms can be called again.
            when (updateUserFlagsAction.updateUserFlags(UserFlags(termsAccepted = true))) {
                is Result2.ApiFailure -> navigationChannel.emit(ErrorMessage.of(ErrorCode.GENERIC))
                is Result2.ApiSuccess -> errorChannel.emit(Unit)
            }
        }
    }
}
