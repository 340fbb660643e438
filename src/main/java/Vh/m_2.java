package Vh;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Delegates to another coroutine context and carries a failure.
 */
public final class m_2 implements CoroutineContext {
    /**
     * Every context operation forwards to this context.
     */
    private final CoroutineContext a;
    /**
     * Reached only through this field. Key lookups through h never return it.
     */
    public final Throwable b;

    public m_2(Throwable cause, CoroutineContext context) {
        this.a = context;
        this.b = cause;
    }

    @Override
    public CoroutineContext V(CoroutineContext coroutineContext) {
        return this.a.V(coroutineContext);
    }

    @Override
    public CoroutineContext.Element h(CoroutineContext.Key key) {
        return this.a.h(key);
    }

    @Override
    public CoroutineContext p(CoroutineContext.Key key) {
        return this.a.p(key);
    }

    @Override
    public Object w(Object initial, Function2 operation) {
        return this.a.w(initial, operation);
    }
}
