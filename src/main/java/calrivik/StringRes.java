/*
 * Holds three mutable static int string resource ids.
 */
package calrivik;

public abstract class StringRes {
    public static int buttonRes = 2131821768;
    public static int messageRes = 2131821643;
    public static int titleRes = 2131821642;
}
