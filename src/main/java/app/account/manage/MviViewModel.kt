package app.account.manage

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/** What the account screen reads from its view model: the messages to show, the view state, and the delete request. */
abstract class MviViewModel : ViewModel() {
    abstract fun getState(): Flow<ErrorMessage>

    abstract fun getScope(): StateFlow<ViewState>

    abstract fun deleteAccount()
}
