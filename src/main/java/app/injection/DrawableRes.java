/*
 * Holds thirteen public static int values read by field name; the fields are not final, so they
 * are not compile-time constants and cannot serve as switch case labels.
 */
package app.injection;

public abstract class DrawableRes {

    public static int drawableFirst = 2131230817;

    public static int drawable2 = 2131230894;

    public static int drawable3 = 2131230988;

    public static int drawable4 = 2131231033;

    public static int drawable5 = 2131231037;

    public static int drawable6 = 2131231153;

    public static int drawable7 = 2131231154;

    public static int drawable8 = 2131231214;

    public static int drawable9 = 2131231299;

    public static int drawable10 = 2131231300;

    public static int drawable11 = 2131231471;

    public static int drawable12 = 2131231482;

    public static int drawable13 = 2131231611;
}
