/*
 * A single shared analytics event passing the key "menu_debit_edit_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object made.
 */
package app.analytics.events;

public final class DebitEditCtaTap extends NamedAnalyticsEvent {
    public static final DebitEditCtaTap INSTANCE = new DebitEditCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof DebitEditCtaTap;
    }

    /**
     * equals accepts any DebitEditCtaTap, so one fixed hash keeps equal objects consistent.
     */
    public int hashCode() {
        return -1514048516;
    }

    public String toString() {
        return "DebitEditCtaTap";
    }

    private DebitEditCtaTap() {
        super("menu_debit_edit_cta_tap");
    }
}
