/*
 * Reads the booking constraints from their holder for injection, throwing NullPointerException if
 * the holder returns null.
 */
package app.checkout;

import app.booking.model.BookingConstraints;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ItemAccessor implements Factory {
    public static BookingConstraints resolve(BookingConstraintsHolder bookingConstraintsHolder) {
        return (BookingConstraints) Preconditions.checkNotNullFromProvides(bookingConstraintsHolder.getBookingConstraints());
    }
}
