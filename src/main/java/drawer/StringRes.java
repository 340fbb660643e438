/*
 * Holds seven string resource identifiers as public mutable static int fields, each named after
 * its own value.
 */
package drawer;

public abstract class StringRes {
    public static int string2131820607 = 2131820607;
    public static int string2131821042 = 2131821042;
    public static int string2131821044 = 2131821044;
    public static int string2131821070 = 2131821070;
    public static int string2131821075 = 2131821075;
    public static int string2131821076 = 2131821076;
    public static int string2131821186 = 2131821186;
}
