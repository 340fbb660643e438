/*
 * Singleton continuation with an empty context that discards every result passed to resumeWith,
 * failures included, so nothing is rethrown.
 */
package Vh;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class r_2 implements Continuation {
    public static final r_2 a = new r_2();
    private static final CoroutineContext b = EmptyCoroutineContext.INSTANCE;

    private r_2() {
    }

    @Override
    public CoroutineContext getContext() {
        return b;
    }

    @Override
    public void resumeWith(Object result) {
        /* no-op */
    }
}
