/*
 * Holds one fixed integer id as a non-final public static field.
 */
package app.payments.failed;

public abstract class IntegerIds {
    
    public static int integer1 = 0x7f0f0001;
}
