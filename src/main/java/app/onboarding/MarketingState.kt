/*
 * Marketing opt-in state comes in three shapes: initial, with snackbar messages, and opted out.
 * Each shape exposes the selected ids, error text and an opting-in flag. Only the opted-out state
 * can carry error text, and the with-messages state derives its flag from its messages.
 */
package app.onboarding

import text.ref.ErrorMessage

/** Marketing opt-in state with its messages, selection and error text. */
sealed class MarketingState {
  abstract val selectedMessageIds: Set<String>
  abstract val errorText: ErrorMessage?
  abstract val isOptingIn: Boolean

  data object InitialState : MarketingState() {
    override val selectedMessageIds: Set<String> = emptySet()
    override val errorText = null
    override val isOptingIn = false
  }

  data class WithMessagesState(
    val messages: List<SnackbarMessage>,
    override val selectedMessageIds: Set<String>
  ) : MarketingState() {
    /**
     * Computed once, when the state is built.
     */
    private val anySelected = messages.any(SnackbarMessage::isSelected)

    override val errorText = null
    override val isOptingIn = anySelected
  }

  data class OptedOutState(
    val actionEnabled: Boolean,
    override val errorText: ErrorMessage?
  ) : MarketingState() {
    private var optingIn: Boolean = false

    override val selectedMessageIds: Set<String> = emptySet()
    override val isOptingIn: Boolean
      get() = optingIn
  }
}
