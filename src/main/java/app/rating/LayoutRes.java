/*
 * Holds two integer constants under layout names; static but not final.
 */
package app.rating;

public abstract class LayoutRes {
    public static int LAYOUT_ID_0 = 2131427411;
    public static int LAYOUT_ID_1 = 2131427519;
}
