/*
 * Suspending action with no inputs besides the Continuation that resumes it.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface CoroutineAction {
   Object run(Continuation continuation);
}
