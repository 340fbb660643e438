/*
 * Queues values and emits them one at a time into a replay-one shared flow, each wrapped in a
 * SuspendConsumableEvent. The replay cache serves as the busy flag: while it holds an event, emit
 * queues new values instead. Calling fetchValue on the current wrapper runs onConsume. onConsume
 * then emits the next queued value or empties the cache.
 */
package events.buffer

import di.component.SheetComponent
import di.component.ValueFetcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.LinkedList
import java.util.Queue

/**
 * Suspending variant: the replayed event stays until consumed, then the next queued one is emitted.
 */
class SuspendingEventBuffer : SheetComponent {

    /**
     * Replay of one keeps the current event available to collectors that arrive before it is
     * consumed.
     */
    private val channel: MutableSharedFlow<Any> = MutableSharedFlow(replay = 1)
    private val pending: Queue<Any> = LinkedList()
    private val mutex: Mutex = Mutex()

    private val flow: Flow<ValueFetcher> = MappedFlow(channel)

    override fun provide(): Flow<ValueFetcher> = flow

    override suspend fun emit(value: Any) {
        // This check runs under the mutex, so it cannot interleave with onConsume or another emit.
        mutex.withLock {
            if (channel.replayCache.isEmpty()) {
                channel.emit(wrapSuspendEvent(value))
            } else {
                pending.add(value)
            }
        }
    }

    private suspend fun onConsume() = mutex.withLock {
        val next: Any? = pending.poll()
        if (next == null) {
            // Clearing the cache marks the buffer idle, so the next emit goes straight out.
            channel.resetReplayCache()
        } else {
            channel.emit(wrapSuspendEvent(next))
        }
    }

    private fun wrapSuspendEvent(value: Any): ValueFetcher =
        SuspendConsumableEvent(value, ::onConsume)

    /**
     * Narrows the shared flow to ValueFetcher items for collectors.
     */
    private class MappedFlow(private val upstream: Flow<Any>) : Flow<ValueFetcher> {
        override suspend fun collect(collector: FlowCollector<ValueFetcher>) {
            upstream.collect(object : FlowCollector<Any> {
                override suspend fun emit(value: Any) {
                    if (value is ValueFetcher) collector.emit(value)
                }
            })
        }
    }
}
