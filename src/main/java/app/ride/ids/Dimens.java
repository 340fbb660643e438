/*
 * Holds four integer ids under dimension-style names. They are static but not final, so a write
 * from anywhere changes what every reader sees.
 */
package app.ride.ids;

public abstract class Dimens {
    public static int cardSpacing = 2131165369;

    public static int itemSpacing = 2131165382;

    public static int pagePadding = 2131165455;
    public static int sheetHeight = 2131165468;
}
