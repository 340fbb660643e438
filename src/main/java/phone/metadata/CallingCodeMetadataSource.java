/*
 * Contract for fetching phone metadata by country calling code.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;

public interface CallingCodeMetadataSource {
    PhoneMetadata getByCallingCode(int callingCode);
}
