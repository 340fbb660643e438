/*
 * A single shared RawAnalyticsEvent built from the string "support"; INSTANCE is the only object
 * the class creates.
 */
package app.analytics.events;

public final class SupportScreen extends RawAnalyticsEvent {
    public static final SupportScreen INSTANCE = new SupportScreen();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SupportScreen;
    }

    /**
     * equals accepts any SupportScreen, so a constant hash keeps them consistent.
     */
    public int hashCode() {
        return -1249550524;
    }

    /**
     * This label is fixed and does not include the string passed to the superclass.
     */
    public String toString() {
        return "Screen";
    }

    private SupportScreen() {
        super("support");
    }
}
