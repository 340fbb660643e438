/*
 * Six mutable static int fields, one per icon, each set to a fixed numeric resource identifier
 * that callers can read or overwrite.
 */
package app.email;

public abstract class IconResources {

    public static int iconPrimary = 2131230936;

    public static int iconSecondary = 2131230987;

    public static int iconAccent = 2131231034;

    public static int iconWarning = 2131231035;

    public static int iconError = 2131231036;

    public static int iconInfo = 2131231633;

}
