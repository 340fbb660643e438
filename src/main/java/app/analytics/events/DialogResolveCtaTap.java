/*
 * A single shared analytics event passing the key "dialogue_payment_fail_resolve_cta_tap" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object the class
 * creates.
 */
package app.analytics.events;

public final class DialogResolveCtaTap extends NamedAnalyticsEvent {
    public static final DialogResolveCtaTap INSTANCE = new DialogResolveCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof DialogResolveCtaTap;
    }

    /**
     * equals accepts any DialogResolveCtaTap, so a constant hash stays consistent with it.
     */
    public int hashCode() {
        return -176706797;
    }

    public String toString() {
        return "DialogResolveCtaTap";
    }

    private DialogResolveCtaTap() {
        super("dialogue_payment_fail_resolve_cta_tap");
    }
}
