package app.payment2;

import kotlin.coroutines.Continuation;

public interface PaymentsLoader {

    /**
     * Suspending fetch with no arguments; its result comes back through continuation.
     */
    Object fetch(Continuation continuation);
}
