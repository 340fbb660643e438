/*
 * Another continuation-taking interface that matches a Kotlin suspend function's Java signature.
 */
package coroutine.suspend;

import kotlin.coroutines.Continuation;

public interface SuspendOperation {
    Object execute(Continuation continuation);
}
