/*
 * Holds one mutable public static int named for the screen's dialog layout.
 */
package app.ride.cancel;

public abstract class ScreenLayoutIds {
    public static int layoutDialog = 2131427414;
}
