package Vh;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A shared instance that ignores each value and returns Unit.a without suspending.
 */
public final class s_2 implements Uh.h_2 {
    public static final s_2 a = new s_2();

    private s_2() {
    }

    @Override
    public Object b(Object obj, Continuation continuation) {
        return Unit.a;
    }
}
