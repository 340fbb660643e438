/*
 * A suspending fetch that resumes its continuation with a Result2 of Unit or ActionOutcome.
 */
package coroutines.api;

import app.connectivity.ActionOutcome;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import result.Result2;

public interface SuspendJob {
    Object fetch(Continuation<? super Result2<Unit, ActionOutcome>> continuation);
}
