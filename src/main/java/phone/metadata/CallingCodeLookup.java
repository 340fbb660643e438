package phone.metadata;

import app.regex.RegexUtils;
import phonedata.MetadataStreamSource;
import phonedata.PhoneMetadata;
import phoneparser.MetadataParser;

/**
 * Both lookups cast the returned sink to MetadataIndex, so any other sink throws
 * ClassCastException. The stream constructor supplies a MetadataIndex.
 */
public final class CallingCodeLookup implements FullMetadata {
    private final KeyGenerator keyGenerator;
    private final MetadataSource metadataSource;

    public CallingCodeLookup(KeyGenerator keyGenerator, MetadataSource metadataSource) {
        this.keyGenerator = keyGenerator;
        this.metadataSource = metadataSource;
    }

    @Override
    public PhoneMetadata getByCallingCode(int callingCode) {
        // Codes flagged by RegexUtils.hasNonDefaultEntry are rejected before any file is loaded.
        if (RegexUtils.hasNonDefaultEntry(callingCode)) {
            throw new IllegalArgumentException(callingCode + " calling code belongs to a geo entity");
        }
        // Loads the file keyed by this code on first use. Returns null if no entry for the code
        // was added.
        return ((MetadataIndex) metadataSource.getIndex(keyGenerator.toKey(callingCode))).getByCallingCode(callingCode);
    }

    @Override
    public PhoneMetadata getByRegion(String region) {
        // Only regions that RegexUtils.isNotDefault accepts are allowed, the same test
        // MetadataIndex uses to file entries by region.
        if (!RegexUtils.isNotDefault(region)) {
            throw new IllegalArgumentException(region + " region code is a non-geo entity");
        }
        return ((MetadataIndex) metadataSource.getIndex(keyGenerator.toKey(region))).getByRegion(region);
    }

    public CallingCodeLookup(KeyGenerator keyGenerator, MetadataStreamSource source, MetadataParser parser) {
        this(keyGenerator, new MetadataLoader(source, parser, new MetadataIndex()));
    }
}
