/*
 * Thirty public static int values in ascending order, each in a non-final field, so none is a
 * compile-time constant. The values are not evenly spaced, so no field's value can be derived from
 * its position.
 */
package app.payment7;

public abstract class DimenOffsetRes {

    public static int dimenOffset1 = 2131165670;

    public static int dimenOffset2 = 2131165674;

    public static int dimenOffset3 = 2131165678;

    public static int dimenOffset4 = 2131165679;

    public static int dimenOffset5 = 2131165680;

    public static int dimenOffset6 = 2131165681;

    public static int dimenOffset7 = 2131165683;

    public static int dimenOffset8 = 2131165685;

    public static int dimenOffset9 = 2131165688;

    /**
     * dimenOffset10 through dimenOffset14 form the longest unbroken run, 2131165690 to 2131165694.
     */
    public static int dimenOffset10 = 2131165690;

    public static int dimenOffset11 = 2131165691;

    public static int dimenOffset12 = 2131165692;

    public static int dimenOffset13 = 2131165693;

    public static int dimenOffset14 = 2131165694;

    public static int dimenOffset15 = 2131165696;

    public static int dimenOffset16 = 2131165698;

    public static int dimenOffset17 = 2131165700;

    public static int dimenOffset18 = 2131165701;

    public static int dimenOffset19 = 2131165702;

    public static int dimenOffset20 = 2131165703;

    public static int dimenOffset21 = 2131165708;

    public static int dimenOffset22 = 2131165713;

    public static int dimenOffset23 = 2131165716;

    /**
     * The widest gap in this table falls here: 2131165723 is 7 above dimenOffset23.
     */
    public static int dimenOffset24 = 2131165723;

    public static int dimenOffset25 = 2131165726;

    public static int dimenOffset26 = 2131165732;

    public static int dimenOffset27 = 2131165735;

    public static int dimenOffset28 = 2131165738;

    public static int dimenOffset29 = 2131165740;

    /**
     * This is the largest value, 74 above dimenOffset1.
     */
    public static int dimenOffset30 = 2131165744;
}
