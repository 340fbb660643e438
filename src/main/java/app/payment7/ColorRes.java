/*
 * Six public static int values in ascending order; colorThird and colorFourth are adjacent
 * numbers, and the others have gaps between them.
 */
package app.payment7;

public abstract class ColorRes {

    public static int colorFirst = 2131100490;

    public static int colorSecond = 2131100507;

    public static int colorThird = 2131100515;

    public static int colorFourth = 2131100516;

    public static int colorFifth = 2131100518;

    public static int colorSixth = 2131100523;
}
