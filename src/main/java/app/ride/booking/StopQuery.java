/*
 * Suspending query for a stop, given an id and an integer radius.
 */
package app.ride.booking;

import kotlin.coroutines.Continuation;

public interface StopQuery {
   Object fetchStop(String stopId, int radius, Continuation continuation);
}
