/*
 * Seventy-two public static int values in ascending order, none final, so they cannot be used
 * where Java needs a constant expression, such as a switch case label.
 */
package app.payment7;

public abstract class DimenRes {

    /**
     * dimen1 to dimen4 are consecutive, 2131821485 to 2131821488, but dimen5 jumps to 2131821491,
     * so a value cannot be computed from its field number.
     */
    public static int dimen1 = 2131821485;

    public static int dimen2 = 2131821486;

    public static int dimen3 = 2131821487;

    public static int dimen4 = 2131821488;

    public static int dimen5 = 2131821491;

    public static int dimen6 = 2131821492;

    public static int dimen7 = 2131821493;

    public static int dimen8 = 2131821494;

    public static int dimen9 = 2131821497;

    public static int dimen10 = 2131821499;

    public static int dimen11 = 2131821500;

    public static int dimen12 = 2131821502;

    public static int dimen13 = 2131821507;

    public static int dimen14 = 2131821511;

    /**
     * This is the largest step in the table: 2131821526 is 15 above dimen14.
     */
    public static int dimen15 = 2131821526;

    public static int dimen16 = 2131821529;

    public static int dimen17 = 2131821530;

    public static int dimen18 = 2131821531;

    public static int dimen19 = 2131821533;

    public static int dimen20 = 2131821534;

    public static int dimen21 = 2131821535;

    public static int dimen22 = 2131821537;

    /**
     * dimen23 through dimen32 are the longest unbroken run, ten consecutive values from 2131821541
     * to 2131821550.
     */
    public static int dimen23 = 2131821541;

    public static int dimen24 = 2131821542;

    public static int dimen25 = 2131821543;

    public static int dimen26 = 2131821544;

    public static int dimen27 = 2131821545;

    public static int dimen28 = 2131821546;

    public static int dimen29 = 2131821547;

    public static int dimen30 = 2131821548;

    public static int dimen31 = 2131821549;

    public static int dimen32 = 2131821550;

    public static int dimen33 = 2131821552;

    /**
     * dimen34 is 8 above dimen33, the same step that separates dimen41 from dimen40.
     */
    public static int dimen34 = 2131821560;

    public static int dimen35 = 2131821562;

    public static int dimen36 = 2131821563;

    public static int dimen37 = 2131821565;

    public static int dimen38 = 2131821566;

    public static int dimen39 = 2131821568;

    public static int dimen40 = 2131821569;

    public static int dimen41 = 2131821577;

    public static int dimen42 = 2131821578;

    public static int dimen43 = 2131821579;

    /**
     * dimen44 through dimen49 are six consecutive values, 2131821584 to 2131821589.
     */
    public static int dimen44 = 2131821584;

    public static int dimen45 = 2131821585;

    public static int dimen46 = 2131821586;

    public static int dimen47 = 2131821587;

    public static int dimen48 = 2131821588;

    public static int dimen49 = 2131821589;

    /**
     * dimen50 is 7 above dimen49, which ends the six-value run before it.
     */
    public static int dimen50 = 2131821596;

    public static int dimen51 = 2131821597;

    public static int dimen52 = 2131821598;

    public static int dimen53 = 2131821600;

    public static int dimen54 = 2131821601;

    public static int dimen55 = 2131821604;

    public static int dimen56 = 2131821605;

    public static int dimen57 = 2131821612;

    public static int dimen58 = 2131821613;

    public static int dimen59 = 2131821614;

    public static int dimen60 = 2131821617;

    public static int dimen61 = 2131821618;

    public static int dimen62 = 2131821619;

    public static int dimen63 = 2131821622;

    public static int dimen64 = 2131821623;

    public static int dimen65 = 2131821625;

    public static int dimen66 = 2131821626;

    public static int dimen67 = 2131821628;

    public static int dimen68 = 2131821630;

    public static int dimen69 = 2131821631;

    public static int dimen70 = 2131821632;

    public static int dimen71 = 2131821634;

    /**
     * This is the highest value, 152 above dimen1, so the span holds 153 numbers; only 72 are
     * used, and more than half have no field.
     */
    public static int dimen72 = 2131821637;
}
