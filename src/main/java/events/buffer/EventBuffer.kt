/*
 * Hands events to subscribers one at a time through a replaying relay, each wrapped in a
 * ConsumableEvent. Extra events wait in the queue until reset on the current wrapper calls
 * onConsume. onConsume then emits the next event or marks the buffer idle.
 */
package events.buffer

import di.component.DialogComponent
import di.component.ValueHolder
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.BehaviorRelay
import java.util.LinkedList
import java.util.Queue

/**
 * Hands out one event at a time; queued events follow once the current one is consumed.
 */
class EventBuffer : DialogComponent {
    private val relay: BehaviorRelay<Any> = BehaviorRelay.create()
    private val pending: Queue<Any> = LinkedList()
    /**
     * ofType drops EmptyMarker, so subscribers see only wrapped events, and a new subscriber gets
     * the current one replayed.
     */
    private val events: Observable<ValueHolder> = relay.ofType(ValueHolder::class.java)

    override fun provide(): Observable<ValueHolder> = events

    override fun accept(event: Any) {
        synchronized(pending) {
            if (relay.isBusy()) {
                pending.add(event)
            } else {
                relay.accept(event.wrapEvent())
            }
        }
    }

    /**
     * An EmptyMarker value means the last event was consumed, so the buffer counts as idle.
     */
    private fun BehaviorRelay<Any>.isBusy() = hasValue() && value != EmptyMarker

    private fun onConsume() = synchronized(pending) {
        val next: Any? = pending.poll()
        if (next == null) {
            relay.accept(EmptyMarker)
        } else {
            relay.accept(next.wrapEvent())
        }
    }

    private fun Any.wrapEvent(): ValueHolder =
        ConsumableEvent(this, this@EventBuffer::onConsume)

    private object EmptyMarker
}
