package app.onboarding

/** A message in the marketing tool's inbox. */
data class MarketingMessage(
    val id: String,
    val title: String,
    val date: Long,
    val isRead: Boolean,
    val body: String = "",
) {
    val messageId: String get() = id
}

/** A message as the inbox list shows it: the message and whether it is selected. */
class SnackbarMessage(val message: MarketingMessage, private val selected: Boolean) {
    val id: String get() = message.id

    /** A read message is drawn without the unread border. */
    val isBorderless: Boolean get() = message.isRead

    fun isSelected(): Boolean = selected
}

typealias ViewMessage = SnackbarMessage

typealias ViewState = MarketingState

typealias DemonstrateSlide = SlideDemonstration

typealias GetDefaultProviderNotificationsEvent = ViewEvent

typealias GetDefaultProviderNotificationsAction = MarketingMessage

/** Whether the inbox shows the swipe-to-delete demonstration; UNKNOWN until the answer arrives. */
enum class SlideDemonstration { YES, NO, UNKNOWN }

/** What the inbox screen sends to its view model. */
sealed interface ViewEvent {
    /** Deselects the messages with these ids. */
    data class TitledAction(val title: Set<String>) : ViewEvent

    /** Selects the messages with these ids. */
    data class SubtitledAction(val subtitle: Set<String>) : ViewEvent

    data object SelectAllAction : ViewEvent

    data object DeselectAllAction : ViewEvent

    data class DeleteAction(val messageIds: Set<String>) : ViewEvent

    data object OptInToMarketingAction : ViewEvent

    data object RegisterDemonstratedSlideAction : ViewEvent
}

/** The changes the inbox store reduces. */
sealed interface InboxChange {
    data class DemonstrateSlide(val value: Boolean) : InboxChange

    data class MessagesLoaded(val messages: List<MarketingMessage>) : InboxChange

    data class SelectMessages(val ids: Set<String>) : InboxChange

    data class DeselectMessages(val ids: Set<String>) : InboxChange

    data object SelectAll : InboxChange

    data object DeselectAll : InboxChange

    data object OptInRequested : InboxChange {
        data object OptInFailed : InboxChange
    }

    data object OptedOut : InboxChange
}

/** String and plural ids of the inbox screen. */
object BottomSheetMapUpdater {
    @JvmField val noMessages: Int = R.string.inbox_no_messages
}

object GetUserNotificationsAction {
    @JvmField val deleteMessagesTitle: Int = R.plurals.inbox_delete_messages_title
    @JvmField val deleteMessagesText: Int = R.plurals.inbox_delete_messages_text
    @JvmField val selectedMessages: Int = R.plurals.inbox_selected_messages
}

object GetNotificationsAction {
    @JvmField val selectAllIcon: Int = R.drawable.ic_inbox_select_all
}
