/*
 * Loads the user's first and last name, lets the user edit them, and saves them, moving the state
 * from Loading to Ready to Saving. On failure, saving returns to Ready. One shared flow carries
 * two kinds of signals: StateBuilder marks a successful save and MapState carries an error
 * message. Each public flow reads only its own kind by filtering on class. Calls to showError,
 * navigate and clearSession are valid only while the state is Ready.
 */
package feature.account.editname

import androidx.lifecycle.viewModelScope
import app.flow.shareEventsIn
import app.retry.toLoggedState
import app.user.EditUserProfileAction
import app.user.GetUserProfileAction
import result.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import errors.ErrorCode
import text.ref.ErrorMessage

class EditNameViewModel(
  private val getUserProfileAction: GetUserProfileAction,
  private val editUserProfileAction: EditUserProfileAction,
) : ScreenViewModel() {
  /**
   * Starts in Loading until the profile fetch in init finishes.
   */
  private val state: MutableStateFlow<EditNameState> =
    EditNameState.Loading.toLoggedState(viewModelScope, "EditNameViewModel")
  /**
   * Has no replay, so a signal emitted while nothing collects the matching flow is not kept for
   * later collectors.
   */
  private val signaler = MutableSharedFlow<Any>()
  override fun getSettings(): StateFlow<EditNameState> = state
  /**
   * Gives one Unit per successful save.
   */
  override fun getEvents(): Flow<Unit> =
    signaler.filterIsInstance(StateBuilder::class).map { Unit }
  override fun getState(): Flow<ErrorMessage> = effects
  /**
   * Is set up before the init block runs, because Kotlin runs property initializers and init
   * blocks top to bottom.
   */
  val effects: Flow<ErrorMessage> =
    signaler.filterIsInstance(MapState::class).map { it.message }.shareEventsIn(viewModelScope)

  init {
    viewModelScope.launch {
      // Runs once per view model. Null names become "". A failed fetch still leads to Ready with
      // empty names, so the user can type them in after the error message.
      when (val result = getUserProfileAction()) {
        is Result2.ApiSuccess ->
          state.value =
            EditNameState.Ready(
              firstName = result.value.firstName.orEmpty(),
              lastName = result.value.lastName.orEmpty(),
            )
        is Result2.ApiFailure -> {
          signaler.emit(MapState(ErrorMessage.of(ErrorCode.GENERIC_ERROR)))
          state.value = EditNameState.Ready(firstName = "", lastName = "")
        }
      }
    }
  }

  /**
   * Stores the value without its leading blanks as firstName, so a name of blanks alone cannot be
   * saved; the rest is trimmed when saved. This works only in Ready.
   * Loading or Saving throws IllegalStateException.
   */
  override fun showError(firstName: String) {
    when (val currentState = state.value) {
      is EditNameState.Ready ->
        state.value = currentState.copy(firstName = firstName.trimStart())
      EditNameState.Loading,
      is EditNameState.Saving,
      -> error("Unexpected state: $currentState")
    }
  }

  /**
   * Works like showError, but for lastName. For example, "  Ann " is stored as "Ann " and saved as
   * "Ann".
   */
  override fun navigate(lastName: String) {
    when (val currentState = state.value) {
      is EditNameState.Ready -> state.value = currentState.copy(lastName = lastName.trimStart())
      EditNameState.Loading,
      is EditNameState.Saving,
      -> error("Unexpected state: $currentState")
    }
  }

  override fun clearSession() {
    when (val currentState = state.value) {
      is EditNameState.Ready -> {
        // Sends the trimmed names captured at call time. State stays Saving after success, so later
        // calls here throw; after failure it returns to Ready.
        viewModelScope.launch {
          state.value =
            EditNameState.Saving(
              firstName = currentState.firstName,
              lastName = currentState.lastName,
            )
          when (
            val result =
              editUserProfileAction(currentState.firstName.trim(), currentState.lastName.trim())
          ) {
            is Result2.ApiFailure -> {
              // Puts back the Ready snapshot taken at call time, so the typed names stay for
              // another try.
              state.value = currentState
              signaler.emit(MapState(ErrorMessage.of(ErrorCode.GENERIC_ERROR)))
            }
            is Result2.ApiSuccess ->
              signaler.emit(StateBuilder)
          }
        }
      }
      // Saving while loading or while a save is in progress throws.
      EditNameState.Loading,
      is EditNameState.Saving,
      -> error("Unexpected state: $currentState")
    }
  }
}
