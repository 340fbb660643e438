/*
 * Holds six integer ids under drawable-style names. As public static non-final fields, they are
 * readable and writable from anywhere.
 */
package app.ride.ids;

public abstract class Drawables {
    public static int iconCalendar = 2131230817;

    public static int iconClock = 2131231157;

    public static int iconCheck = 2131231255;
    public static int iconInfo = 2131231420;
    public static int iconClose = 2131231436;
    public static int iconChevron = 2131231555;
}
