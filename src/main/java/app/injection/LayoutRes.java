/*
 * Two public static, non-final int values; app.payment7 has a separate class with this same name.
 */
package app.injection;

public abstract class LayoutRes {

    public static int layoutFirst = 2131558401;

    public static int layoutSecond = 2131558402;
}
