package phone.metadata;

import phonedata.PhoneMetadata;

/**
 * Receives parsed entries; MetadataLoader pushes every entry of each file it loads here.
 */
interface MetadataSink {
    void add(PhoneMetadata phoneMetadata);
}
