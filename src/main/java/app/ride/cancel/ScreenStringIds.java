/*
 * Holds eight mutable public static int values named for the screen's title, subtitle, label,
 * hint, empty and error messages, and its OK and cancel buttons.
 */
package app.ride.cancel;

public abstract class ScreenStringIds {
    public static int stringEmpty = 2131821320;
    public static int stringButtonOk = 2131821315;
    public static int stringErrorGeneric = 2131821318;
    public static int stringLabel = 2131821322;
    public static int stringTitle = 2131821313;
    public static int stringHint = 2131821321;
    public static int stringSubtitle = 2131821314;
    public static int stringButtonCancel = 2131821316;
}
