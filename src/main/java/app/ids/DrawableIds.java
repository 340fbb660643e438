/*
 * Three non-final static ints; not constants, so every use reads the current value.
 */
package app.ids;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds {
  public static int drawableFirst = 2131230817;
  public static int drawableSecond = 2131230820;
  public static int drawableThird = 2131230987;
}
