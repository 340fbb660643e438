/*
 * A single shared analytics event passing the key "menu_perm_marketing_push_toggle_off" to
 * NamedAnalyticsEvent; the private constructor leaves INSTANCE as the only object the class
 * creates.
 */
package app.analytics.events;

public final class PushMarketingToggleOff extends NamedAnalyticsEvent {
    public static final PushMarketingToggleOff INSTANCE = new PushMarketingToggleOff();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PushMarketingToggleOff;
    }

    /**
     * equals accepts any PushMarketingToggleOff, so a fixed hash keeps equal objects hashing the
     * same.
     */
    public int hashCode() {
        return -1245370147;
    }

    public String toString() {
        return "PushMarketingToggleOff";
    }

    private PushMarketingToggleOff() {
        super("menu_perm_marketing_push_toggle_off");
    }
}
