/*
 * Holds two string resource ids, for the title and the description, as mutable statics.
 */
package lanrodex;

public abstract class StringResources {
    public static int descriptionRes = 2131821236;
    public static int titleRes = 2131821231;
}
