/*
 * A single shared analytics event passing the key "option_origin_cta_tap" to NamedAnalyticsEvent;
 * the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class OriginCtaTap extends NamedAnalyticsEvent {
    public static final OriginCtaTap INSTANCE = new OriginCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof OriginCtaTap;
    }

    /**
     * equals accepts any OriginCtaTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return 309215302;
    }

    public String toString() {
        return "OriginCtaTap";
    }

    private OriginCtaTap() {
        super("option_origin_cta_tap");
    }
}
