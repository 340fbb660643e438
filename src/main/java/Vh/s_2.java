/*
 * Singleton collector that drops each emitted value and returns Unit at once, so it never
 * suspends.
 */
package Vh;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class s_2 implements kotlinx.coroutines.flow.FlowCollector {
    public static final s_2 a = new s_2();

    private s_2() {
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
