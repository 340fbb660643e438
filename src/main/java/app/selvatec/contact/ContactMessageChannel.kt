/*
 * Relays support messages from emitters to collectors through one shared flow.
 */
package app.selvatec.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ContactMessageChannel : SupportMessageSource, SupportChannel {
    /**
     * Replay 1 lets a collector that subscribes later still receive the latest message.
     */
    private val channel = MutableSharedFlow<String>(
        replay = 1,
    )

    override val messages: Flow<String> = channel

    override fun emitMessage(message: String) {
        channel.tryEmit(message)
    }
}
