package messagecenter

import android.app.Application
import app.environment.Environment
import app.marketing2.MarketingAdapter
import app.service.loader.InboxMarketingMessagesStreamAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import marketing.DeleteMarketingMessagesUseCase

/**
 * Stand-in for the Urban Airship marketing module (the Airship SDK is not served here, and a
 * marketing service is not rebuilt): the adapter keeps the named user, the channel switches and
 * the channels in memory, and the inbox holds the messages put into it (none unless a test does).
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

    val inbox = InboxMarketingMessagesStreamAction { inboxMessages }

    /** Removes the messages with these ids (the inbox holds app.onboarding.MarketingMessage items). */
    val inboxDeleter = DeleteMarketingMessagesUseCase { ids ->
        inboxMessages.update { messages -> messages.filterNot { it is app.onboarding.MarketingMessage && it.id in ids }.toSet() }
    }

    /** What the tool does when a message asks to open the message center. */
    fun showMessageCenter(messageId: String?): Boolean = onShowMessageCenterListener.onShowMessageCenter(messageId)

    override suspend fun refresh(): Any = Unit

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
