/*
 * Ten integer string ids; STRING_ID_1 to STRING_ID_9 label the RatingType constants, which read
 * them once when they load, so a later reassignment leaves labels unchanged.
 */
package app.rating;

public abstract class StringRes {
    public static int STRING_ID_0 = 2131821255;
    public static int STRING_ID_1 = 2131821257;
    public static int STRING_ID_2 = 2131821258;
    public static int STRING_ID_3 = 2131821261;
    public static int STRING_ID_4 = 2131821263;
    public static int STRING_ID_5 = 2131821265;
    public static int STRING_ID_6 = 2131821266;
    public static int STRING_ID_7 = 2131821267;
    public static int STRING_ID_8 = 2131821268;
    public static int STRING_ID_9 = 2131821269;
}
