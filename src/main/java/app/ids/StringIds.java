/*
 * Holds twenty-one lettered ids plus statusMessage, which takes its value from the generated R
 * class when this class initializes rather than from a literal. None is final, so each use reads
 * the field's current value instead of an inlined constant.
 */
package app.ids;

/**
 * String resource ids.
 */
public abstract class StringIds {
  public static int stringA = 2131820594;
  public static int stringB = 2131820596;
  public static int stringC = 2131820599;
  public static int stringD = 2131820602;
  public static int stringE = 2131820603;
  public static int stringF = 2131820604;
  public static int stringG = 2131820605;
  public static int stringH = 2131820610;
  public static int stringI = 2131820611;
  public static int stringJ = 2131820790;
  public static int stringK = 2131820792;
  public static int stringL = 2131820793;
  public static int stringM = 2131820794;
  public static int stringN = 2131820820;
  public static int stringO = 2131820821;
  public static int stringP = 2131821163;
  public static int stringQ = 2131821179;
  public static int stringR = 2131821193;
  public static int stringS = 2131821194;
  public static int stringT = 2131821195;
  public static int stringU = 2131821227;
  /** The e-mail field's helper text (account.email.MessageFactory). */
  public static int statusMessage = app.R.string.email_helper_text;
}
