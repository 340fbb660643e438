/*
 * Holds one drawable resource id in a mutable static field, icon.
 */
package lanrodex;

public abstract class DrawableResources {
    public static int icon = 2131165498;
}
