package messagecenter

import android.app.Application
import app.environment.Environment
import app.marketing2.MarketingAdapter
import app.onboarding.MarketingMessage
import app.service.loader.InboxMarketingMessagesStreamAction
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import marketing.DeleteMarketingMessagesUseCase
import marketing.MarkMarketingMessageReadUseCase

/**
 * Stand-in for the Urban Airship marketing module (the Airship SDK is not served here, and a
 * marketing service is not rebuilt): the adapter keeps the named user, the channel switches and
 * the channels in memory, and the inbox holds the messages that the marketing service ([MarketingService]) sent to the
 * named user, delivered on the inbox's refresh.
 */
object MessageCenterFactory {
    fun create(
        application: Application,
        onShowMessageCenterListener: OnShowMessageCenterListener,
        messageCenterSettings: Any?,
        environment: Environment,
    ): InMemoryMarketingAdapter = InMemoryMarketingAdapter(onShowMessageCenterListener)
}

/** The adapter's calls complete at once; see marketing/MarketingAdapterCalls.kt for their meaning. */
class InMemoryMarketingAdapter(
    private val onShowMessageCenterListener: OnShowMessageCenterListener,
) : MarketingAdapter {
    var namedUserId: String? = null
        private set
    var pushEnabled = false
        private set
    var messageCenterEnabled = false
        private set
    var pushRegistration = false
        private set
    var messageCenterRegistration = false
        private set
    var channels: List<Any?> = emptyList()
        private set
    val inboxMessages = MutableStateFlow<Set<Any>>(emptySet())

    /** The inbox refreshes (fetches what the service sent to the named user) each time it is read. */
    val inbox = InboxMarketingMessagesStreamAction { inboxMessages.onStart { refresh() } }

    /** Removes the messages with these ids (the inbox holds app.onboarding.MarketingMessage items). */
    val inboxDeleter = DeleteMarketingMessagesUseCase { ids ->
        inboxMessages.update { messages -> messages.filterNot { it is app.onboarding.MarketingMessage && it.id in ids }.toSet() }
    }

    /** Marks the message with this id read, as the tool's message view does when it shows it. */
    val inboxReader = MarkMarketingMessageReadUseCase { id ->
        inboxMessages.update { messages -> messages.map { if (it is MarketingMessage && it.id == id) it.copy(isRead = true) else it }.toSet() }
    }

    /** What the tool does when a message asks to open the message center. */
    fun showMessageCenter(messageId: String?): Boolean = onShowMessageCenterListener.onShowMessageCenter(messageId)

    override suspend fun refresh(): Any {
        val delivered = MarketingService.deliver(namedUserId)
        inboxMessages.update { it + delivered }
        return Unit
    }

    override suspend fun setEnabled(value: Boolean): Any {
        pushEnabled = value
        return Unit
    }

    override suspend fun fetchByKey(key: String?): Any {
        namedUserId = key
        return Unit
    }

    override suspend fun setVisible(value: Boolean): Any {
        messageCenterEnabled = value
        return Unit
    }

    override suspend fun setRetryable(value: Boolean): Any {
        pushRegistration = value
        return Unit
    }

    override suspend fun loadConfig(): Any = pushEnabled

    override suspend fun clearCache(): Any = messageCenterEnabled

    override suspend fun saveItems(collection: MutableCollection<Any?>): Any {
        channels = collection.toList()
        return Unit
    }

    override suspend fun setLoading(value: Boolean): Any {
        messageCenterRegistration = value
        return Unit
    }
}

/**
 * Stand-in for the marketing service's sending (not rebuilt): the messages sent to each named user and not yet
 * delivered to that user's inbox. Only a test's own call sends.
 */
object MarketingService {
    private val sent = mutableMapOf<String, MutableList<MarketingMessage>>()

    /** Sends a message ([title], [body], sent at [sentAt] in ms) to [namedUserId]'s inbox; the inbox gets it on its next refresh. */
    fun send(namedUserId: String, title: String, body: String, sentAt: Long) = synchronized(sent) {
        sent.getOrPut(namedUserId) { mutableListOf() } += MarketingMessage(UUID.randomUUID().toString(), title, sentAt, isRead = false, body = body)
    }

    /** Hands over (once) what was sent to [namedUserId]. */
    fun deliver(namedUserId: String?): List<MarketingMessage> = synchronized(sent) { sent.remove(namedUserId).orEmpty() }
}
