/*
 * Lifecycle contract with start and stop hooks and a suspending loadData that takes a
 * Continuation.
 */
package location2;

import kotlin.coroutines.Continuation;

public interface Suspendable {
    void onStart();

    void onStop();

    Object loadData(Continuation continuation);
}
