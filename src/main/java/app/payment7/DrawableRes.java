/*
 * Sixty-three public static int values, ascending and all distinct, held in non-final fields that
 * any code can reassign; because they are not final, they are not compile-time constants.
 */
package app.payment7;

public abstract class DrawableRes {

    /**
     * Adjacent fields differ by anything from 1 to 108, so a value cannot be worked out from its
     * neighbour.
     */
    public static int drawable1 = 2131230783;

    public static int drawable2 = 2131230793;

    public static int drawable3 = 2131230832;

    public static int drawable4 = 2131230842;

    /**
     * drawable5 and drawable6 differ by 1, and drawable6 and drawable7 by 2.
     */
    public static int drawable5 = 2131230860;

    public static int drawable6 = 2131230861;

    public static int drawable7 = 2131230863;

    /**
     * drawable8 to drawable10 are three consecutive values, 2131230895 to 2131230897.
     */
    public static int drawable8 = 2131230895;

    public static int drawable9 = 2131230896;

    public static int drawable10 = 2131230897;

    public static int drawable11 = 2131230900;

    public static int drawable12 = 2131230911;

    public static int drawable13 = 2131230914;

    public static int drawable14 = 2131230951;

    public static int drawable15 = 2131230987;

    public static int drawable16 = 2131230995;

    /**
     * drawable17 through drawable27 are eleven consecutive values, 2131231056 to 2131231066,
     * starting 61 above drawable16.
     */
    public static int drawable17 = 2131231056;

    public static int drawable18 = 2131231057;

    public static int drawable19 = 2131231058;

    public static int drawable20 = 2131231059;

    public static int drawable21 = 2131231060;

    public static int drawable22 = 2131231061;

    public static int drawable23 = 2131231062;

    public static int drawable24 = 2131231063;

    public static int drawable25 = 2131231064;

    public static int drawable26 = 2131231065;

    public static int drawable27 = 2131231066;

    public static int drawable28 = 2131231101;

    public static int drawable29 = 2131231155;

    public static int drawable30 = 2131231189;

    public static int drawable31 = 2131231227;

    public static int drawable32 = 2131231298;

    /**
     * This is the widest gap: 2131231406 is 108 above drawable32.
     */
    public static int drawable33 = 2131231406;

    public static int drawable34 = 2131231421;

    public static int drawable35 = 2131231435;

    public static int drawable36 = 2131231465;

    public static int drawable37 = 2131231495;

    public static int drawable38 = 2131231499;

    public static int drawable39 = 2131231504;

    public static int drawable40 = 2131231513;

    public static int drawable41 = 2131231514;

    public static int drawable42 = 2131231515;

    /**
     * The run from drawable43 to drawable48 skips only 2131231563, which falls between drawable44
     * and drawable45.
     */
    public static int drawable43 = 2131231561;

    public static int drawable44 = 2131231562;

    public static int drawable45 = 2131231564;

    public static int drawable46 = 2131231565;

    public static int drawable47 = 2131231566;

    public static int drawable48 = 2131231567;

    /**
     * drawable49 to drawable59 are a second run of eleven consecutive values; drawable60 then
     * skips 2131231649.
     */
    public static int drawable49 = 2131231638;

    public static int drawable50 = 2131231639;

    public static int drawable51 = 2131231640;

    public static int drawable52 = 2131231641;

    public static int drawable53 = 2131231642;

    public static int drawable54 = 2131231643;

    public static int drawable55 = 2131231644;

    public static int drawable56 = 2131231645;

    public static int drawable57 = 2131231646;

    public static int drawable58 = 2131231647;

    public static int drawable59 = 2131231648;

    public static int drawable60 = 2131231650;

    public static int drawable61 = 2131231684;

    public static int drawable62 = 2131231694;

    /**
     * This is the highest value, 912 above drawable1.
     */
    public static int drawable63 = 2131231695;
}
