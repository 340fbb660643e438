/*
 * Single-method callback for a Kotlin suspend call, invoked with its continuation.
 */
package coroutine.suspend;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object execute(Continuation continuation);
}
