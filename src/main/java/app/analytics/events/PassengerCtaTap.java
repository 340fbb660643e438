/*
 * A single shared analytics event passing the key "option_passenger_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class PassengerCtaTap extends NamedAnalyticsEvent {
    public static final PassengerCtaTap INSTANCE = new PassengerCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PassengerCtaTap;
    }

    /**
     * equals accepts any PassengerCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return -1429894272;
    }

    public String toString() {
        return "PassengerCtaTap";
    }

    private PassengerCtaTap() {
        super("option_passenger_cta_tap");
    }
}
