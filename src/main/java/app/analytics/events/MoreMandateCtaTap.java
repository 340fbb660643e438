/*
 * A single shared analytics event passing the key "menu_debit_more_mandate_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class MoreMandateCtaTap extends NamedAnalyticsEvent {
    public static final MoreMandateCtaTap INSTANCE = new MoreMandateCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MoreMandateCtaTap;
    }

    /**
     * equals accepts any MoreMandateCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return 312935543;
    }

    public String toString() {
        return "MoreMandateCtaTap";
    }

    private MoreMandateCtaTap() {
        super("menu_debit_more_mandate_cta_tap");
    }
}
