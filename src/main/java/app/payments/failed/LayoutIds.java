/*
 * Holds three fixed layout ids as non-final public static fields.
 */
package app.payments.failed;

public abstract class LayoutIds {
    
    public static int layout1 = 0x7f0b0024;

    public static int layout2 = 0x7f0b0045;

    public static int layout3 = 0x7f0b004a;
}
