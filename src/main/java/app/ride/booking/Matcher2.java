/*
 * Boolean test over a BookingConstraints and a BookingOptions value.
 */
package app.ride.booking;

import app.booking.model.BookingConstraints;
import app.booking.model2.BookingOptions;

public interface Matcher2 {
   boolean matches(BookingConstraints constraints, BookingOptions options);
}
