/*
 * A single shared analytics event passing the key "menu_bookedRides_past_tomorrow_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class TomorrowCtaTap extends NamedAnalyticsEvent {
    public static final TomorrowCtaTap INSTANCE = new TomorrowCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TomorrowCtaTap;
    }

    /**
     * equals accepts any TomorrowCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return -364831564;
    }

    public String toString() {
        return "TomorrowCtaTap";
    }

    private TomorrowCtaTap() {
        super("menu_bookedRides_past_tomorrow_cta_tap");
    }
}
