/*
 * Twenty-four public static int values in ascending order, held in non-final fields and so not
 * usable as switch case labels.
 */
package app.payment7;

public abstract class MenuRes {

    /**
     * menu1 through menu8 are eight consecutive values, 2131427525 to 2131427532.
     */
    public static int menu1 = 2131427525;

    public static int menu2 = 2131427526;

    public static int menu3 = 2131427527;

    public static int menu4 = 2131427528;

    public static int menu5 = 2131427529;

    public static int menu6 = 2131427530;

    public static int menu7 = 2131427531;

    public static int menu8 = 2131427532;

    public static int menu9 = 2131427535;

    public static int menu10 = 2131427538;

    public static int menu11 = 2131427541;

    public static int menu12 = 2131427542;

    /**
     * This is the widest gap: menu13 is 10 above menu12.
     */
    public static int menu13 = 2131427552;

    public static int menu14 = 2131427553;

    /**
     * menu15 to menu19 and menu20 to menu24 are two runs of five consecutive values, separated by
     * one skipped number.
     */
    public static int menu15 = 2131427557;

    public static int menu16 = 2131427558;

    public static int menu17 = 2131427559;

    public static int menu18 = 2131427560;

    public static int menu19 = 2131427561;

    public static int menu20 = 2131427563;

    public static int menu21 = 2131427564;

    public static int menu22 = 2131427565;

    public static int menu23 = 2131427566;

    public static int menu24 = 2131427567;
}
