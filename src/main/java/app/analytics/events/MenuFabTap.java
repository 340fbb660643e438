/*
 * A single shared analytics event passing the key "option_menu_fab_tap" to NamedAnalyticsEvent;
 * INSTANCE is the only object the class creates.
 */
package app.analytics.events;

public final class MenuFabTap extends NamedAnalyticsEvent {
    public static final MenuFabTap INSTANCE = new MenuFabTap();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MenuFabTap;
    }

    /**
     * equals accepts any MenuFabTap, so a fixed hash keeps equal objects hashing alike.
     */
    public int hashCode() {
        return 458733224;
    }

    public String toString() {
        return "MenuFabTap";
    }

    private MenuFabTap() {
        super("option_menu_fab_tap");
    }
}
