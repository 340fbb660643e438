/*
 * Suspending counterpart of ConsumableEvent: fetchValue runs the callback on its first call only,
 * and the atomic flag makes repeat calls no-ops.
 */
package events.buffer

import di.component.ValueFetcher
import java.util.concurrent.atomic.AtomicBoolean

internal class SuspendConsumableEvent(
    private val event: Any,
    private val onConsume: suspend () -> Unit
) : ValueFetcher {

    override fun getValue(): Any = event

    private val consumed = AtomicBoolean()

    override suspend fun fetchValue() {
        if (consumed.compareAndSet(false, true)) onConsume()
    }
}
