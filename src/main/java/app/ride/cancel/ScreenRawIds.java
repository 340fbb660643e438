/*
 * Holds one mutable public static int named rawConfig, which callers read directly.
 */
package app.ride.cancel;

public abstract class ScreenRawIds {
    public static int rawConfig = 2131689483;
}
