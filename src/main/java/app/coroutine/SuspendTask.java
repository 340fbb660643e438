/*
 * Single-method task that takes a Kotlin Continuation and returns an Object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface SuspendTask {
    Object run(Continuation continuation);
}
