package app.ids;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
  /**
   * Non-final, so readers see the current value, not an inlined constant.
   */
  public static int layoutMain = 2131427399;
}
