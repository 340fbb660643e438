/*
 * Suspending action with no inputs besides its Continuation.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
   Object run(Continuation continuation);
}
