package help;

import kotlin.text.StringsKt;

public abstract class StringUtils {
    /**
     * Returns null when str is null or StringsKt.isBlank holds for it; otherwise returns str itself.
     */
    public static final String blankToNull(String str) {
        return nullIfBlank(str);
    }

    private static final String nullIfBlank(String str) {
        return (str == null || StringsKt.isBlank(str)) ? null : str;
    }
}
