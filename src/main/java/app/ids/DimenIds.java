/*
 * Fields are non-final statics, so callers read their values at runtime, not inlined.
 */
package app.ids;

/**
 * Dimension resource ids.
 */
public abstract class DimenIds {
  public static int dimenFirst = 2131165360;
  public static int dimenSecond = 2131165533;
}
