/*
 * Nine public static int values; icon2 through icon7 are six consecutive numbers, 2131035346 to
 * 2131035351, while icon1 lies 13 below that run and icon8 lies 4 above it.
 */
package app.payment7;

public abstract class IconRes {

    public static int icon1 = 2131035333;

    public static int icon2 = 2131035346;

    public static int icon3 = 2131035347;

    public static int icon4 = 2131035348;

    public static int icon5 = 2131035349;

    public static int icon6 = 2131035350;

    public static int icon7 = 2131035351;

    public static int icon8 = 2131035355;

    public static int icon9 = 2131035356;
}
