/*
 * Holds two integer ids under layout-style names as public static non-final fields.
 */
package app.ride.ids;

public abstract class Layouts {
    public static int obsoleteActivity = 2131427422;

    public static int splitBookingActivity = 2131427439;
}
