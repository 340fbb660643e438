/*
 * A single shared analytics event passing the key "setRoute_origin_setTrain_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class SetTrainCtaTap extends NamedAnalyticsEvent {
    public static final SetTrainCtaTap INSTANCE = new SetTrainCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SetTrainCtaTap;
    }

    /**
     * equals accepts any SetTrainCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return -912754241;
    }

    public String toString() {
        return "SetTrainCtaTap";
    }

    private SetTrainCtaTap() {
        super("setRoute_origin_setTrain_cta_tap");
    }
}
