package coroutines.api;

import kotlin.coroutines.Continuation;

/**
 * A suspending call that produces a value through the continuation.
 */
public interface SuspendJob {
    Object fetch(Continuation continuation);
}
