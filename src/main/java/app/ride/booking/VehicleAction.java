/*
 * Suspending action that acts on a BookingState and resumes through the Continuation.
 */
package app.ride.booking;

import app.booking.model2.BookingState;

import kotlin.coroutines.Continuation;

public interface VehicleAction {
   Object run(BookingState state, Continuation continuation);
}
