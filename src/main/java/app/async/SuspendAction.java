package app.async;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Callback-style form of a suspend function taking no arguments and producing Unit.
 */
public interface SuspendAction {
    Object run(Continuation<? super Unit> continuation);
}
