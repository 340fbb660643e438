/*
 * A single shared analytics event passing the key "option_next_cta_tap" to NamedAnalyticsEvent;
 * INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class NextCtaTap extends NamedAnalyticsEvent {
    public static final NextCtaTap INSTANCE = new NextCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NextCtaTap;
    }

    /**
     * equals accepts any NextCtaTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return -445420141;
    }

    public String toString() {
        return "NextCtaTap";
    }

    private NextCtaTap() {
        super("option_next_cta_tap");
    }
}
