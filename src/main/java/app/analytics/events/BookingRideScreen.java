/*
 * A single shared RawAnalyticsEvent built from "bookingRide"; the private constructor leaves
 * INSTANCE as the only object the class creates.
 */
package app.analytics.events;

public final class BookingRideScreen extends RawAnalyticsEvent {
    public static final BookingRideScreen INSTANCE = new BookingRideScreen();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BookingRideScreen;
    }

    /**
     * equals accepts any BookingRideScreen, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return 1581438963;
    }

    public String toString() {
        return "ScreenBookingRide";
    }

    private BookingRideScreen() {
        super("bookingRide");
    }
}
