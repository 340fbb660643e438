/*
 * Five prompt resource ids stored as raw literals, not read from any generated R class.
 */
package resources2;

public abstract class PromptStrings {
    public static int prompt1 = 2131820642;
    public static int prompt2 = 2131820647;
    public static int prompt3 = 2131820854;
    public static int prompt4 = 2131821440;
    public static int prompt5 = 2131821777;
}
