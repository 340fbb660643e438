/*
 * Suspending action keyed by a single string id.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface StringAction {
   Object run(String id, Continuation continuation);
}
