package app.onboarding2;

import kotlin.coroutines.Continuation;

/**
 * Both flags are boxed Booleans, so callers may pass null.
 */
public interface SuspendPairAction {
    Object execute(Boolean first, Boolean second, Continuation continuation);
}
