/*
 * A single shared analytics event passing the key "menu_support_qa_cta_tap" to
 * NamedAnalyticsEvent; INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class QaCtaTap extends NamedAnalyticsEvent {
    public static final QaCtaTap INSTANCE = new QaCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof QaCtaTap;
    }

    /**
     * equals accepts any QaCtaTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return -524729733;
    }

    public String toString() {
        return "QaCtaTap";
    }

    private QaCtaTap() {
        super("menu_support_qa_cta_tap");
    }
}
