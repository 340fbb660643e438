/*
 * Exposes one public, non-final static int that any code may reassign at runtime.
 */
package app.environment;

public abstract class IconRes {
    public static int iconResId = 2131231360;
}
