/*
 * Two consecutive int values in public static fields that any code can reassign.
 */
package app.payment7;

public abstract class AttrRes {

    public static int attr1 = 2130772018;

    public static int attr2 = 2130772019;
}
