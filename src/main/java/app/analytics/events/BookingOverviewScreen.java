/*
 * A single shared RawAnalyticsEvent built from the string "bookingOverview"; the private
 * constructor leaves INSTANCE as the only object the class creates.
 */
package app.analytics.events;

public final class BookingOverviewScreen extends RawAnalyticsEvent {
    public static final BookingOverviewScreen INSTANCE = new BookingOverviewScreen();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BookingOverviewScreen;
    }

    /**
     * equals accepts any BookingOverviewScreen, so a constant hash keeps equal objects hashing the
     * same.
     */
    public int hashCode() {
        return -888117516;
    }

    public String toString() {
        return "ScreenBookingOverview";
    }

    private BookingOverviewScreen() {
        super("bookingOverview");
    }
}
