package events.buffer

import di.component.ValueHolder
import java.util.concurrent.atomic.AtomicBoolean

internal class ConsumableEvent(
    override val value: Any,
    private val onConsume: () -> Unit
) : ValueHolder {

    /**
     * Makes reset fire onConsume at most once, so a repeated or concurrent reset cannot skip a
     * queued event.
     */
    private val consumed = AtomicBoolean()

    override fun reset() {
        if (consumed.compareAndSet(false, true)) onConsume()
    }
}
