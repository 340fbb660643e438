/*
 * Scope coroutine that reports a k_2 from a child as handled and leaves the scope running; any
 * other cause goes to cancelImpl and cancels this scope.
 */
package Vh;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class n_2 extends kotlinx.coroutines.internal.ScopeCoroutine {

    public n_2(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof k_2) { // a cancelled child is not treated as a failure
            return true;
        } else {
            return cancelImpl$kotlinx_coroutines_core(cause);
        }
    }
}
