/*
 * Two adjacent int values in non-final public static fields; app.injection has its own class with
 * the same name.
 */
package app.payment7;

public abstract class LayoutRes {

    public static int layoutFirst = 2131558404;

    public static int layoutSecond = 2131558405;
}
