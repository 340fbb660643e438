package coroutines.api;

import kotlin.coroutines.Continuation;

/**
 * A suspending operation whose result is delivered through the continuation.
 */
public interface SuspendAction {
    Object perform(Continuation continuation);
}
