/*
 * Holds five static int resource identifiers, which are non-final, so any code can reassign them.
 */
package app.update.outdated;

public abstract class ResourceIds {
    public static int resIdFifth = 2131820861;
    public static int resIdFirst = 2131820643;
    public static int resIdFourth = 2131820860;
    public static int resIdSecond = 2131820644;
    public static int resIdThird = 2131820645;
}
