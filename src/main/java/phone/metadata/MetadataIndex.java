package phone.metadata;

import app.regex.RegexUtils;
import phonedata.PhoneMetadata;

/**
 * Each entry lands in exactly one index: by region when RegexUtils.isNotDefault accepts its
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
        if (RegexUtils.isNotDefault((String) regions.getKeyExtractor().extractKey(phoneMetadata))) {
            regions.add(phoneMetadata);
        } else {
            calledCodes.add(phoneMetadata);
        }
    }

    /**
     * Returns null when no entry was added under that code.
     */
    PhoneMetadata getByCallingCode(int callingCode) {
        return calledCodes.get(callingCode);
    }

    PhoneMetadata getByRegion(String region) {
        return regions.get(region);
    }
}
