/*
 * Inbox screen state comes in three shapes: initial, opted out of marketing, and opted in with
 * messages. Only the opted-in state carries real messages, selection and deleted ids; the other
 * two fix them as empty, so consumers can read every field without first checking the shape. The
 * opted-out state adds an opting-in flag and nullable error text.
 */
package app.onboarding

import text.ref.ErrorMessage

sealed interface InboxUiState {
  val messages: List<MarketingMessage>
  val selectedMessageIds: Set<String>
  val demonstrateSlide: DemonstrateSlide
  val deletedMessageIds: Set<String>

  data class InitialUiState(override val demonstrateSlide: DemonstrateSlide) : InboxUiState {
    override val messages: List<MarketingMessage> = emptyList()
    override val selectedMessageIds: Set<String> = emptySet()
    override val deletedMessageIds: Set<String> = emptySet()
  }

  data class OptedOutUiState(
    override val demonstrateSlide: DemonstrateSlide,
    val optingIn: Boolean,
    val errorText: ErrorMessage?
  ) : InboxUiState {
    override val messages: List<MarketingMessage> = emptyList()
    override val selectedMessageIds: Set<String> = emptySet()
    override val deletedMessageIds: Set<String> = emptySet()
  }

  data class OptedInUiState(
    override val messages: List<MarketingMessage>,
    override val selectedMessageIds: Set<String>,
    override val deletedMessageIds: Set<String>,
    override val demonstrateSlide: DemonstrateSlide
  ) : InboxUiState
}
