/*
 * A single shared analytics event passing the key "menu_account_perm_analytics_toggle_off" to
 * NamedAnalyticsEvent; the private constructor means INSTANCE is the only object the class
 * creates.
 */
package app.analytics.events;

public final class AnalyticsToggleOff extends NamedAnalyticsEvent {
    public static final AnalyticsToggleOff INSTANCE = new AnalyticsToggleOff();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof AnalyticsToggleOff;
    }

    /**
     * equals treats every AnalyticsToggleOff as equal, so one fixed hash keeps equal objects
     * hashing alike.
     */
    public int hashCode() {
        return 1763447726;
    }

    public String toString() {
        return "AnalyticsToggleOff";
    }

    private AnalyticsToggleOff() {
        super("menu_account_perm_analytics_toggle_off");
    }
}
