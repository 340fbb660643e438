/*
 * Holds twelve fixed integer ids and twelve named fields that copy them one to one, pairing each
 * numbered id with a form view name.
 */
package app.res.checkout;

public abstract class CheckoutDrawableIds {

  public static int drawable1 = 0x7f08010c;
  
  public static int drawable2 = 0x7f08014a;
  
  public static int drawable3 = 0x7f08014b;
  
  public static int drawable4 = 0x7f08019e;
  
  public static int drawable5 = 0x7f0801be;
  
  public static int drawable6 = 0x7f080260;
  
  public static int drawable7 = 0x7f080261;
  
  public static int drawable8 = 0x7f0802b3;
  
  public static int drawable9 = 0x7f0802b9;
  
  public static int drawable10 = 0x7f0802fa;
  
  public static int drawable11 = 0x7f080313;
  
  public static int drawable12 = 0x7f08036e;

  /** The form's view ids (ui.form.FormBinding), in ascending id order. */
  public static int helperText = drawable1;
  /**
   * Each named field copies its numbered field once, at class initialization, so assigning
   * drawable2 later leaves divider unchanged. The named fields must stay below the numbered ones,
   * because Java rejects forward references in static initializers.
   */
  public static int divider = drawable2;
  public static int subtitleText = drawable3;
  public static int footerText = drawable4;
  public static int counterText = drawable5;
  public static int inputEdit = drawable6;
  public static int inputLayout = drawable7;
  public static int title = drawable8;
  public static int progressBar = drawable9;
  public static int scrollContainer = drawable10;
  public static int submitButton = drawable11;
  public static int errorText = drawable12;
}
