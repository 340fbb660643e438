/*
 * Holds six public static int values; four are literals, while the two passenger dialog titles
 * copy R.string constants when this class initializes.
 */
package app.passenger.options;

public abstract class SettingsStringIds {
    public static int stringDismiss = 2131821372;
    public static int stringAppName = 2131821365;
    public static int stringRetry = 2131821371;
    public static int stringConfirm = 2131821370;
    public static int newPassengerTitle = R.string.passenger_dialog_new_title;
    public static int editPassengerTitle = R.string.passenger_dialog_edit_title;
}
