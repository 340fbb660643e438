/*
 * Keeps an Integer in a shared flow that replays its latest value: the constructor emits the start
 * value, getValue reads the last replayed item, and c0 emits that item plus delta.
 */
package Vh;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Counter with type Integer
 */
final class B_2 extends SharedFlowImpl implements StateFlow {

    public B_2(int value) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(value);
    }

    @Override
    public Integer getValue() {
        synchronized (this) {
            return ((Number) getLastReplayedLocked()).intValue();
        }
    }

    public final boolean c0(int delta) {
        synchronized (this) {
            return tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
        }
    }
}
