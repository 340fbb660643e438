/*
 * Matches text against a phone-number description's national pattern, compiling each pattern
 * through a bounded cache.
 */
package T6;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class c_2 implements b_2 {
    private final d_2 a = new d_2(100);

    private c_2() {
    }

    public static b_2 b() {
        return new c_2();
    }

    private static boolean c(CharSequence charSequence, Pattern pattern, boolean z) {
        Matcher matcher = pattern.matcher(charSequence);
        // A full match gives true, a match of only a leading part gives z, and no leading match
        // gives false.
        return !matcher.lookingAt() ? false : matcher.matches() ? true : z;
    }

    @Override
    public boolean a(CharSequence charSequence, PhoneNumberDesc modifier, boolean z) {
        String regex = modifier.getNationalNumberPattern();
        // An empty pattern is rejected before anything is compiled.
        if (regex.length() == 0) {
            return false;
        }
        return c(charSequence, this.a.a(regex), z);
    }
}
