package app.async;

import kotlin.coroutines.Continuation;

/**
 * Callback-style form of a suspend function taking no arguments and producing a Boolean.
 */
public interface SuspendAction {
    Object run(Continuation<? super Boolean> continuation);
}
