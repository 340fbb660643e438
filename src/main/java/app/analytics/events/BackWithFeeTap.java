/*
 * A single shared analytics event passing the key "dialogue_rideCancelFee_back_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object the class makes.
 */
package app.analytics.events;

public final class BackWithFeeTap extends NamedAnalyticsEvent {
    public static final BackWithFeeTap INSTANCE = new BackWithFeeTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BackWithFeeTap;
    }

    /**
     * equals matches any BackWithFeeTap, so a constant hash stays consistent with it.
     */
    public int hashCode() {
        return -850929799;
    }

    public String toString() {
        return "BackWithFeeTap";
    }

    private BackWithFeeTap() {
        super("dialogue_rideCancelFee_back_tap");
    }
}
