package app.ride.ids;

/**
 * Fixed integer string ids; title and header are consecutive values.
 */
public abstract class Strings {

    public static int title = 2131820847;

    public static int header = 2131820848;
}
