/*
 * Mutable static ints holding two animator resource ids, read by field name.
 */
package resources2;

public abstract class AnimatorResIds {
    public static int animator1 = 2131099730;
    public static int animator2 = 2131100197;
}
