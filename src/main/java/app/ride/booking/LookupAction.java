/*
 * Suspending lookup driven by a Passenger and BookingConstraints, resumed through the
 * Continuation.
 */
package app.ride.booking;

import app.booking.Passenger;
import app.booking.model.BookingConstraints;

import kotlin.coroutines.Continuation;

public interface LookupAction {
   Object run(Passenger passenger, BookingConstraints constraints, Continuation continuation);
}
