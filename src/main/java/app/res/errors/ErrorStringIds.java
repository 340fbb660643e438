/*
 * Holds six error string ids as non-final public static fields, with fixed values that run
 * consecutively from errorString1 to errorString6.
 */
package app.res.errors;

public abstract class ErrorStringIds {

  public static int errorString1 = 0x7f11021b;
  
  public static int errorString2 = 0x7f11021c;
  
  public static int errorString3 = 0x7f11021d;
  
  public static int errorString4 = 0x7f11021e;
  
  public static int errorString5 = 0x7f11021f;
  
  public static int errorString6 = 0x7f110220;
}
