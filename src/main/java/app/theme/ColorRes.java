/*
 * Six consecutive int values, 2131821412 to 2131821417, in public static non-final fields.
 */
package app.theme;

public abstract class ColorRes {

    public static int colorFirst = 2131821412;

    public static int colorSecond = 2131821413;

    public static int colorThird = 2131821414;

    public static int colorFourth = 2131821415;

    public static int colorFifth = 2131821416;

    public static int colorSixth = 2131821417;
}
