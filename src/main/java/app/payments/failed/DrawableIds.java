/*
 * Holds fixed integer drawable ids as public static fields whose values rise with the field
 * number. They are not final, so they are read at run time and cannot be switch case labels.
 */
package app.payments.failed;

public abstract class DrawableIds {

    public static int drawable1 = 0x7f080061;

    public static int drawable2 = 0x7f0800dd;

    public static int drawable3 = 0x7f080169;

    public static int drawable4 = 0x7f08016a;

    public static int drawable5 = 0x7f08016c;

    public static int drawable6 = 0x7f08019d;

    public static int drawable7 = 0x7f0801bf;

    public static int drawable8 = 0x7f080227;

    public static int drawable9 = 0x7f080288;

    public static int drawable10 = 0x7f080355;

    public static int drawable11 = 0x7f080356;

    public static int drawable12 = 0x7f080357;

    public static int drawable13 = 0x7f080358;

    public static int drawable14 = 0x7f08035f;

    public static int drawable15 = 0x7f0803c2;
    
}
