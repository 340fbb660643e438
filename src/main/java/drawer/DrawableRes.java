/*
 * Holds five drawable resource identifiers as public mutable static int fields, each named after
 * its value.
 */
package drawer;

public abstract class DrawableRes {
    public static int drawable2131165371 = 2131165371;
    public static int drawable2131165426 = 2131165426;
    public static int drawable2131165429 = 2131165429;
    public static int drawable2131165494 = 2131165494;
    public static int drawable2131165497 = 2131165497;
}
