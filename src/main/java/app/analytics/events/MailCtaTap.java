/*
 * A single shared analytics event passing the key "menu_support_mail_cta_tap" to
 * NamedAnalyticsEvent; INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class MailCtaTap extends NamedAnalyticsEvent {
    public static final MailCtaTap INSTANCE = new MailCtaTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MailCtaTap;
    }

    /**
     * equals accepts any MailCtaTap, so a constant hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return 1494797026;
    }

    public String toString() {
        return "MailCtaTap";
    }

    private MailCtaTap() {
        super("menu_support_mail_cta_tap");
    }
}
