/*
 * A single shared analytics event passing the key "menu_perm_marketing_push_toggle_on" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object the class
 * creates.
 */
package app.analytics.events;

public final class PushMarketingToggleOn extends NamedAnalyticsEvent {
    public static final PushMarketingToggleOn INSTANCE = new PushMarketingToggleOn();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PushMarketingToggleOn;
    }

    /**
     * equals accepts any PushMarketingToggleOn, so a fixed hash keeps equal objects hashing the
     * same.
     */
    public int hashCode() {
        return -1287099215;
    }

    public String toString() {
        return "PushMarketingToggleOn";
    }

    private PushMarketingToggleOn() {
        super("menu_perm_marketing_push_toggle_on");
    }
}
