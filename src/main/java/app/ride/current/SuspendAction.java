/*
 * A single-method callback whose execute takes a Kotlin Continuation and returns an untyped
 * result.
 */
package app.ride.current;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object execute(Continuation continuation);
}
