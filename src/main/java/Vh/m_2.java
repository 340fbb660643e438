/*
 * Pairs a cause, kept in field b, with a wrapped context; get, minusKey and fold answer exactly as
 * the wrapped context would, so element lookups never see the cause.
 */
package Vh;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Delegates to another coroutine context and carries a failure.
 */
public final class m_2 implements CoroutineContext {
    private final CoroutineContext a;
    public final Throwable b;

    public m_2(Throwable cause, CoroutineContext context) {
        this.a = context;
        this.b = cause;
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        // The result comes from the wrapped context alone, so this wrapper and its cause are not
        // carried into it.
        return this.a.plus(coroutineContext);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.a.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.a.minusKey(key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return this.a.fold(initial, operation);
    }
}
