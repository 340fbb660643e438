/*
 * Keeps integer values in public static fields: fifteen numbered literals and two read from an R
 * class's layout entries when this class initializes.
 */
package app.di5;

public abstract class LayoutIds {
    /**
     * layout01 to layout09 hold consecutive values, 2131427365 through 2131427373; after that the
     * values jump, e.g. from layout09's 2131427373 to layout10's 2131427392.
     */
    public static int layout01 = 2131427365;
    public static int layout02 = 2131427366;
    public static int layout03 = 2131427367;
    public static int layout04 = 2131427368;
    public static int layout05 = 2131427369;
    public static int layout06 = 2131427370;
    public static int layout07 = 2131427371;
    public static int layout08 = 2131427372;
    public static int layout09 = 2131427373;
    public static int layout10 = 2131427392;
    public static int layout11 = 2131427415;
    public static int layout12 = 2131427443;
    public static int layout13 = 2131427517;
    public static int layout14 = 2131427518;
    public static int layout15 = 2131427524;

    /** The ticket reminder's content (layout/home_ticket_reminder_dialog). */
    public static int ticketReminderDialog = com.dormeria.passenger.R.layout.home_ticket_reminder_dialog;

    /** The ride-creation screen's sheet while the screen starts (layout/bottom_sheet_starting, app.offers.bottomsheet.ScreenTab). */
    public static int title = com.dormeria.passenger.R.layout.bottom_sheet_starting;
}
