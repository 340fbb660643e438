/*
 * A single shared analytics event passing the key "setRoute_origin_setTram_cta_tap" to
 * NamedAnalyticsEvent; INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class SetTramCtaTap extends NamedAnalyticsEvent {
    public static final SetTramCtaTap INSTANCE = new SetTramCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SetTramCtaTap;
    }

    /**
     * equals accepts any SetTramCtaTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return -21112679;
    }

    public String toString() {
        return "SetTramCtaTap";
    }

    private SetTramCtaTap() {
        super("setRoute_origin_setTram_cta_tap");
    }
}
