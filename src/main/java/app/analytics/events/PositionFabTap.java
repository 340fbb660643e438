/*
 * A single shared analytics event passing the key "booking_position_fab_tap" to
 * NamedAnalyticsEvent; INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class PositionFabTap extends NamedAnalyticsEvent {
    public static final PositionFabTap INSTANCE = new PositionFabTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PositionFabTap;
    }

    /**
     * equals accepts any PositionFabTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return -868696745;
    }

    public String toString() {
        return "PositionFabTap";
    }

    private PositionFabTap() {
        super("booking_position_fab_tap");
    }
}
