package phone.metadata;

import phonedata.PhoneMetadata;

/**
 * Metadata lookup by region code, as used by CallingCodeLookup.
 */
public interface RegionMetadataSource {
    PhoneMetadata getByRegion(String region);
}
