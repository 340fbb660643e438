package app.res.checkout;

/**
 * Layout resource id for checkout.
 */
public abstract class CheckoutLayoutIds {
  
  public static int layout1 = 0x7f0b004c;

  /** The form's layout (ui.form.FormBinding). */
  public static int layoutForm = layout1;
}
