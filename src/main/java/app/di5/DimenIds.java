/*
 * Holds eighteen integer values under numbered names as public static fields that other code reads
 * directly.
 */
package app.di5;

public abstract class DimenIds {
    /**
     * None of these fields is final, so none is a compile-time constant: they can't label a switch
     * case, and any code can reassign them at run time. The values rise with the name's number,
     * e.g. dimen03 holds 2131165420 and dimen04 holds 2131165478.
     */
    public static int dimen01 = 2131165399;
    public static int dimen02 = 2131165417;
    public static int dimen03 = 2131165420;
    public static int dimen04 = 2131165478;
    public static int dimen05 = 2131165480;
    public static int dimen06 = 2131165481;
    public static int dimen07 = 2131165482;
    public static int dimen08 = 2131165483;
    public static int dimen09 = 2131165484;
    public static int dimen10 = 2131165485;
    public static int dimen11 = 2131165486;
    public static int dimen12 = 2131165487;
    public static int dimen13 = 2131165489;
    public static int dimen14 = 2131165491;
    public static int dimen15 = 2131165492;
    public static int dimen16 = 2131165493;
    public static int dimen17 = 2131165520;
    public static int dimen18 = 2131165524;
}
