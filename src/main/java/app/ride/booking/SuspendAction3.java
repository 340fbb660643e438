/*
 * Suspending action whose only parameter is the Continuation.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface SuspendAction3 {
   Object run(Continuation continuation);
}
