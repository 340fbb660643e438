/*
 * Sorts each parsed entry into one of two KeyedIndexes and answers region and calling-code lookups
 * against them.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.internal.GeoEntityUtility;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;

/**
 * Each entry lands in exactly one index: by region when GeoEntityUtility.isGeoEntity accepts its
 * region, otherwise by calling code.
 */
final class MetadataIndex implements MetadataSink {
    private final KeyedIndex calledCodes;
    private final KeyedIndex regions;

    public MetadataIndex() {
        calledCodes = KeyedIndex.byCallingCode();
        regions = KeyedIndex.byRegion();
    }

    @Override
    public void add(PhoneMetadata phoneMetadata) {
        // Reads the entry's id through the region index's extractor; the cast holds because
        // byRegion's extractor returns getId.
        if (GeoEntityUtility.isGeoEntity((String) regions.getKeyExtractor().extractKey(phoneMetadata))) {
            regions.add(phoneMetadata);
        } else {
            calledCodes.add(phoneMetadata);
        }
    }

    PhoneMetadata getByCallingCode(int callingCode) {
        // The int is boxed to Integer to match byCallingCode's keys; geographic entries are never
        // found here, since add filed them by region.
        return calledCodes.get(callingCode);
    }

    PhoneMetadata getByRegion(String region) {
        return regions.get(region);
    }
}
