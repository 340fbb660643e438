/*
 * A single shared analytics event passing the key "menu_bookedRides_past_return_cta_tap" to
 * NamedAnalyticsEvent; INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class ReturnCtaTap extends NamedAnalyticsEvent {
    public static final ReturnCtaTap INSTANCE = new ReturnCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ReturnCtaTap;
    }

    /**
     * equals accepts any ReturnCtaTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return -161180257;
    }

    public String toString() {
        return "ReturnCtaTap";
    }

    private ReturnCtaTap() {
        super("menu_bookedRides_past_return_cta_tap");
    }
}
