package app.ride.ids;

/**
 * Fixed integer string ids; title and header are consecutive values.
 */
public abstract class Strings {

    public static int title = 2131820847;

    public static int header = 2131820848;

    /** The support e-mail's subject ("%s support", the app's name). */
    public static int subtitleText = R.string.help8_email_subject;

    /** The title of the chooser of e-mail apps. */
    public static int titleText = R.string.help8_email_chooser;
}
