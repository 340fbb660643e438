/*
 * Suspending action that takes just a Continuation and returns Object.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface SuspendAction4 {
   Object run(Continuation continuation);
}
