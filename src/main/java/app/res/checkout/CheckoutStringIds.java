/*
 * Holds a single fixed string id as a non-final public static field.
 */
package app.res.checkout;

public abstract class CheckoutStringIds {
  
  public static int string1 = 0x7f110255;
}
