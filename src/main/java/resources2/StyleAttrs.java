/*
 * One style resource id stored as a mutable static literal.
 */
package resources2;

public abstract class StyleAttrs {
    public static int style1 = 2131886093;
}
