/*
 * Two public static int values; they are not final, so they cannot be used as switch case labels.
 */
package app.payment7;

public abstract class AnimatorRes {

    public static int animatorFirst = 2131296329;

    public static int animatorSecond = 2131296330;
}
