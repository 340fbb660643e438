/*
 * Holds nine public static int values named for icons such as check, close, edit and a default
 * avatar; none is final, so callers get whatever a field holds at the moment they read it.
 */
package app.passenger.options;

public abstract class SettingsDrawableIds {
    public static int drawableCheck = 2131230854;
    public static int drawableFolder = 2131231158;
    public static int drawableClose = 2131230935;
    public static int drawableHeart = 2131231436;
    public static int drawableEdit = 2131231155;
    public static int drawableArrow = 2131230817;
    public static int drawableMenu = 2131231633;
    public static int drawableDefaultAvatar = 2131231078;
    public static int drawableInfo = 2131231572;
}
