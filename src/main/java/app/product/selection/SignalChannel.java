/*
 * Payload-free signal bus in which one MutableSharedFlow serves as both ends: emit pushes Unit
 * into it, and getFlow hands the same flow to observers.
 */
package app.product.selection;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SignalChannel implements ProductSelectionEventSender, ProductSelectionEventObserver {
    private final kotlinx.coroutines.flow.Flow flow;
    private final MutableSharedFlow signal;

    public SignalChannel() {
        // With no replay and no buffer, emit suspends until every current collector has taken the
        // value, and a signal sent while nobody collects is lost.
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.signal = sharedFlow;
        this.flow = sharedFlow;
    }

    @Override
    public Object emit(Continuation continuation) {
        Object result = this.signal.emit(Unit.INSTANCE, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public kotlinx.coroutines.flow.Flow getFlow() {
        return this.flow;
    }
}
