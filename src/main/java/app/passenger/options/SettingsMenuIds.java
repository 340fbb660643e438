/*
 * Holds a single mutable public static int named layoutScreen, which callers read directly.
 */
package app.passenger.options;

public abstract class SettingsMenuIds {
    public static int layoutScreen = 2131558403;
}
