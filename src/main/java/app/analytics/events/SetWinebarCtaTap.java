/*
 * A single shared analytics event passing the key "setRoute_origin_setWinebar_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class SetWinebarCtaTap extends NamedAnalyticsEvent {
    public static final SetWinebarCtaTap INSTANCE = new SetWinebarCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SetWinebarCtaTap;
    }

    /**
     * equals accepts any SetWinebarCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return -1474994015;
    }

    public String toString() {
        return "SetWinebarCtaTap";
    }

    private SetWinebarCtaTap() {
        super("setRoute_origin_setWinebar_cta_tap");
    }
}
