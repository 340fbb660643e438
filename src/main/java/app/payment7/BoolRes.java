/*
 * One public static int value held in a non-final field.
 */
package app.payment7;

public abstract class BoolRes {

    public static int boolFirst = 2131886600;
}
