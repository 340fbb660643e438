/*
 * Holds eight mutable public static int values named for screen visuals such as background,
 * divider, spinner, and the error and empty states; callers read them directly.
 */
package app.ride.cancel;

public abstract class ScreenDrawableIds {
    public static int drawableBackground = 2131230885;
    public static int drawableBadge = 2131230831;
    public static int drawableBorder = 2131230887;
    public static int drawableDivider = 2131230888;
    public static int drawableSpinner = 2131231635;
    public static int drawableError = 2131231174;
    public static int drawableEmpty = 2131231173;
    public static int drawableLogo = 2131231417;
}
