/*
 * A single shared RawAnalyticsEvent built from the string "bookedRidesFinished"; the private
 * constructor leaves INSTANCE as the only object the class creates.
 */
package app.analytics.events;

public final class BookedRidesFinishedScreen extends RawAnalyticsEvent {
    public static final BookedRidesFinishedScreen INSTANCE = new BookedRidesFinishedScreen();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BookedRidesFinishedScreen;
    }

    /**
     * equals matches any instance of this class, so one constant hash keeps them consistent.
     */
    public int hashCode() {
        return 464116296;
    }

    /**
     * This label is fixed and does not include the string passed to the superclass.
     */
    public String toString() {
        return "Screen";
    }

    private BookedRidesFinishedScreen() {
        super("bookedRidesFinished");
    }
}
