/*
 * Each caller draws a ticket from counter and suspends until state equals that ticket, then runs
 * its block. The finally step moves state to the next ticket, which releases the next waiter.
 */
package app.time

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Executes operations under a FIFO barrier: call N runs after N-1 finishes.
 */
class SequencedRunner {
    private var counter = AtomicLong(0L)
    private val state = MutableStateFlow(0L)

    suspend fun <T> runSequenced(block: suspend () -> T): T {
        // The first call gets 0 and runs at once, since state starts at 0. The second call gets 1
        // and waits until state becomes 1.
        val myTurn = counter.getAndIncrement()
        return coroutineScope {
            try {
                state.first { it == myTurn }
                val value = block()
                value
            } finally {
                // Even when cancelled, a caller waits for its own turn before advancing state, so
                // later tickets are never released out of order.
                withContext(NonCancellable) { state.first { it == myTurn } }
                state.compareAndSet(myTurn, myTurn + 1)
            }
        }
    }
}
