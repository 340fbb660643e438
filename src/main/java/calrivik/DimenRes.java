/*
 * Holds one mutable static int resource id, titleHeight.
 */
package calrivik;

public abstract class DimenRes {
    public static int titleHeight = 2131165523;
}
