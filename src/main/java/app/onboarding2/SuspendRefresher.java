/*
 * Java view of a Kotlin suspend function taking only its continuation.
 */
package app.onboarding2;

import kotlin.coroutines.Continuation;

public interface SuspendRefresher {
    Object execute(Continuation continuation);
}
