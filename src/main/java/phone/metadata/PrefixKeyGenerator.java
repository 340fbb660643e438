/*
 * Builds file keys as the prefix, an underscore, then the argument's text, and accepts only
 * Unicode letters and digits in that text.
 */
package phone.metadata;

import java.util.regex.Pattern;

public final class PrefixKeyGenerator implements KeyGenerator {
    private static final Pattern KEY_PATTERN = Pattern.compile("^[\\p{L}\\p{N}]+$");
    private final String prefix;

    public PrefixKeyGenerator(String str) {
        this.prefix = str + "_";
    }

    @Override // phone.metadata.KeyGenerator
    public String toKey(Object obj) {
        String keyText = obj.toString();
        // For example, prefix meta and 800 give meta_800, en-GB throws IllegalArgumentException,
        // and a null obj throws NullPointerException at toString.
        if (KEY_PATTERN.matcher(keyText).matches()) {
            return prefix + obj;
        }
        throw new IllegalArgumentException("Invalid key: " + keyText);
    }
}
