/*
 * Exposes one public, non-final static int that any code may reassign at runtime.
 */
package app.environment;

public abstract class LayoutRes {
    public static int layoutResId = 2131427391;
}
