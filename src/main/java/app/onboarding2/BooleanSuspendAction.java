package app.onboarding2;

import kotlin.coroutines.Continuation;

/**
 * Takes a primitive flag, so null cannot be passed.
 */
public interface BooleanSuspendAction {
    Object execute(boolean value, Continuation continuation);
}
