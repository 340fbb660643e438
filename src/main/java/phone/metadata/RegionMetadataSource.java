/*
 * Contract for fetching phone metadata by region code.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;

public interface RegionMetadataSource {
    PhoneMetadata getByRegion(String region);
}
