package phone.metadata;

import phonedata.PhoneMetadata;

/**
 * Metadata lookup by calling code; CallingCodeLookup rejects codes it treats as geographic.
 */
public interface CallingCodeMetadataSource {
    PhoneMetadata getByCallingCode(int callingCode);
}
