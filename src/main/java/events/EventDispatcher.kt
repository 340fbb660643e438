package events

import events.buffer.SuspendingEventBuffer
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage

/** One-off messages of a screen: each is kept until the screen collects it, then delivered once. */
class EventDispatcher private constructor(private val buffer: SuspendingEventBuffer) {
    /** The messages, for the screen to collect. */
    @Suppress("UNCHECKED_CAST")
    val scope: Flow<ErrorMessage> get() = buffer.provide() as Flow<ErrorMessage>

    suspend fun emit(message: ErrorMessage) = buffer.emit(message)

    companion object {
        fun create() = EventDispatcher(SuspendingEventBuffer())
    }
}
