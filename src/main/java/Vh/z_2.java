package Vh;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Forwards each value to the channel's send. The COROUTINE_SUSPENDED marker passes through, and any
 * other result becomes Unit.a.
 */
public final class z_2 implements kotlinx.coroutines.flow.FlowCollector {
    private final kotlinx.coroutines.channels.SendChannel a;

    public z_2(kotlinx.coroutines.channels.SendChannel channel) {
        this.a = channel;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Object result = this.a.send(obj, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
