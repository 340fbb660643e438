/*
 * Holds the manage-account screen state and exposes it as a ready-to-render ViewState plus a
 * stream of error messages. The holder created by LogState starts in loading. The init block fills
 * it from the user-data action's flow. It is mapped, deduplicated and shared through getScope.
 * deleteAccount runs the delete-and-logout action. On an API failure it clears loading and emits
 * the error text into the repository's messages, which getState returns.
 */
package app.account.manage

import androidx.lifecycle.viewModelScope
import app.ids.StringIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import account.R
import app.retry.toLoggedState as LogState
import repository.UserRepository
import result.Result2
import text.ref.ErrorMessage
import app.discounts2.DeleteAction as DeleteAndLogoutUserAction
import app.discounts2.ObserveUserDataAction

class ManageAccountViewModel(
    getUserDataAction: ObserveUserDataAction,
    private val deleteAndLogoutUserAction: DeleteAndLogoutUserAction
) : MviViewModel() {

    private val stateHolder = LogState(
        State(loading = true),
        viewModelScope,
        TAG
    )

    /**
     * Eager sharing seeded with the holder's current value means getScope has a value before
     * anyone collects; distinctUntilChanged drops emissions whose mapped ViewState is equal.
     */
    private val scope: StateFlow<ViewState> = stateHolder
        .map { it.toViewState() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateHolder.value.toViewState())

    private val userRepository: UserRepository = UserRepository.create()

    private val stateFlow: Flow<ErrorMessage> = userRepository.messages

    override fun getState(): Flow<ErrorMessage> {
        return stateFlow
    }

    override fun getScope(): StateFlow<ViewState> {
        return scope
    }

    init {
        viewModelScope.launch {
            getUserDataAction.invoke().collect {
                // Each user-data emission is merged into the current state, with the three copied
                // fields overriding whatever withUserProfile produced, and loading is cleared.
                stateHolder.update { state: State ->
                    state.withUserProfile(it.userProfile).copy(
                        permissionCenterEnabled = it.permissionCenterEnabled,
                        concessionaryFare = it.concessionaryFare,
                        loading = false
                    )
                }
            }
        }
    }

    /**
     * Only the failure branch touches state; a success leaves loading and the screen as they are.
     */
    override fun deleteAccount() {
        viewModelScope.launch {
            when (val deleteResult = deleteAndLogoutUserAction.invoke()) {
                is Result2.ApiFailure -> {
                    stateHolder.update { it.copy(loading = false) }
                    userRepository.emit(deleteResult.error.message)
                }
                is Result2.ApiSuccess -> Unit
            }
        }
    }

    private companion object {
        const val TAG = "ManageAccount"
    }
}

/**
 * For example, a null email gives the no-email resource; customerId "42" gives the customer-id
 * resource formatted with "42", while null gives null; the confirmation text shows only for a
 * present, unconfirmed email.
 */
private fun State.toViewState(): ViewState {
    val emailText = if (email != null) {
        ErrorMessage.CREATOR.fromText(email.address)
    } else {
        ErrorMessage.CREATOR.fromResource(R.string.manage_account_no_email)
    }
    val customerIdErrorMessage = customerId?.let {
        ErrorMessage.CREATOR.fromResource(R.string.manage_account_customer_id, it)
    }
    val showConfirmationText = email?.let { !it.confirmed } ?: false
    return ViewState(
        fullName = fullName,
        customerId = customerIdErrorMessage,
        phoneNumber = phoneNumber,
        emailText = emailText,
        showEmailConfirmationText = showConfirmationText,
        concessionaryFare = concessionaryFare,
        showPermissionCenter = permissionCenterEnabled,
        loading = loading
    )
}
