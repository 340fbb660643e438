/*
 * The inbox's actions: opting in to marketing, selecting all or none, deleting messages by id, and
 * recording that the slide was demonstrated.
 */
package app.onboarding

/** Actions on the inbox. */
sealed interface InboxAction {
  data object OptInToMarketing : InboxAction
  data object SelectAll : InboxAction
  data object DeselectAll : InboxAction

  data class Delete(val messageIds: Set<String>) : InboxAction

  data object RegisterDemonstratedSlide : InboxAction

  abstract class TitledAction : InboxAction {
    abstract val title: String
  }
  abstract class SubtitledAction : InboxAction {
    abstract val subtitle: String
  }
}
