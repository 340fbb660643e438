package app.onboarding

import text.ref.ErrorMessage

sealed interface InboxUiState {
  val messages: List<SnackbarMessage>
  val selectedMessageIds: Set<String>
  val demonstrateSlide: DemonstrateSlide
  val deletedMessageIds: Set<String>

  /**
   * Before any messages load, all collections are empty.
   */
  data class Initial(override val demonstrateSlide: DemonstrateSlide) : InboxUiState {
    override val messages: List<SnackbarMessage> = emptyList()
    override val selectedMessageIds: Set<String> = emptySet()
    override val deletedMessageIds: Set<String> = emptySet()
  }

  /**
   * No messages are shown while opted out; optingIn and errorText drive the opt-in prompt.
   */
  data class OptedOut(
    override val demonstrateSlide: DemonstrateSlide,
    val optingIn: Boolean,
    val errorText: ErrorMessage?
  ) : InboxUiState {
    override val messages: List<SnackbarMessage> = emptyList()
    override val selectedMessageIds: Set<String> = emptySet()
    override val deletedMessageIds: Set<String> = emptySet()
  }

  /**
   * deletedMessageIds tracks removed messages separately from the messages list.
   */
  data class OptedIn(
    override val messages: List<SnackbarMessage>,
    override val selectedMessageIds: Set<String>,
    override val deletedMessageIds: Set<String>,
    override val demonstrateSlide: DemonstrateSlide
  ) : InboxUiState
}
