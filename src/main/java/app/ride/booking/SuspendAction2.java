/*
 * Another suspending action that takes only its Continuation.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface SuspendAction2 {
   Object run(Continuation continuation);
}
