package Vh;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Forwards each value to the channel's l. The IntrinsicsKt.g() marker passes through, and any
 * other result becomes Unit.a.
 */
public final class z_2 implements Uh.h_2 {
    private final Th.B_2 a;

    public z_2(Th.B_2 channel) {
        this.a = channel;
    }

    @Override
    public Object b(Object obj, Continuation continuation) {
        Object result = this.a.l(obj, continuation);
        return result == IntrinsicsKt.g() ? result : Unit.a;
    }
}
