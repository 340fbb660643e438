/*
 * Wraps one event as a ValueHolder whose reset reports consumption to the callback once, even when
 * called concurrently.
 */
package events.buffer

import di.component.ValueHolder
import java.util.concurrent.atomic.AtomicBoolean

internal class ConsumableEvent(
    private val event: Any,
    private val onConsume: () -> Unit
) : ValueHolder {

    override fun getValue(): Any = event

    private val consumed = AtomicBoolean()

    override fun reset() {
        if (consumed.compareAndSet(false, true)) onConsume()
    }
}
