/*
 * A single shared RawAnalyticsEvent built from the string "dialogOutstandingBalance"; the private
 * constructor leaves INSTANCE as the only object the class creates.
 */
package app.analytics.events;

public final class OutstandingBalanceDialogScreen extends RawAnalyticsEvent {
    public static final OutstandingBalanceDialogScreen INSTANCE = new OutstandingBalanceDialogScreen();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof OutstandingBalanceDialogScreen;
    }

    /**
     * equals accepts any OutstandingBalanceDialogScreen, so one constant hash keeps them
     * consistent.
     */
    public int hashCode() {
        return 88869872;
    }

    /**
     * This label is fixed and does not include the string passed to the superclass.
     */
    public String toString() {
        return "Screen";
    }

    private OutstandingBalanceDialogScreen() {
        super("dialogOutstandingBalance");
    }
}
