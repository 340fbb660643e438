/*
 * Contract for testing a character sequence against a phone-number description.
 */
package T6;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

public interface b_2 {
    boolean a(CharSequence charSequence, PhoneNumberDesc modifier, boolean z);
}
