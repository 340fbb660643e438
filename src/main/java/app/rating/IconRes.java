/*
 * Holds eleven integer constants named ICON_ID_0 to ICON_ID_10, listed in name order, not numeric
 * order; they are static but not final, so any code can reassign them.
 */
package app.rating;

public abstract class IconRes {
    public static int ICON_ID_0 = 2131230885;
    public static int ICON_ID_1 = 2131230930;
    public static int ICON_ID_10 = 2131231612;
    public static int ICON_ID_2 = 2131230931;
    public static int ICON_ID_3 = 2131231425;
    public static int ICON_ID_4 = 2131231426;
    public static int ICON_ID_5 = 2131231427;
    public static int ICON_ID_6 = 2131231428;
    public static int ICON_ID_7 = 2131231429;
    public static int ICON_ID_8 = 2131231430;
    public static int ICON_ID_9 = 2131231456;
}
