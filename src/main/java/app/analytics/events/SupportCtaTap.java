/*
 * A single shared analytics event passing the key "menu_bookedRides_past_support_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class SupportCtaTap extends NamedAnalyticsEvent {
    public static final SupportCtaTap INSTANCE = new SupportCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SupportCtaTap;
    }

    /**
     * equals accepts any SupportCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return -687458618;
    }

    public String toString() {
        return "SupportCtaTap";
    }

    private SupportCtaTap() {
        super("menu_bookedRides_past_support_cta_tap");
    }
}
