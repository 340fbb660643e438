/*
 * Holds fixed integer dimension ids as public static fields. They are not final, so Java does not
 * inline them as constants, and they cannot serve as switch case labels.
 */
package app.payments.failed;

public abstract class DimenIds {

    public static int dimension1 = 0x7f0700be;

    public static int dimension2 = 0x7f0700bf;

    public static int dimension3 = 0x7f0700c0;

    public static int dimension4 = 0x7f0700c1;

    public static int dimension5 = 0x7f0700c2;

    public static int dimension6 = 0x7f0700c3;

    public static int dimension7 = 0x7f0700e4;

    public static int dimension8 = 0x7f070138;

    public static int dimension9 = 0x7f07014a;

    public static int dimension10 = 0x7f070150;
    
}
