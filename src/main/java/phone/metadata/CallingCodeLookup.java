/*
 * Serves phone metadata by calling code and by region from one shared MetadataIndex. Each lookup
 * turns its argument into a file key with the KeyGenerator, has the MetadataSource load that file
 * once into the index, then reads the entry back from the index. Both casts require the source's
 * sink to be a MetadataIndex; the three-argument constructor sets this up.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.internal.GeoEntityUtility;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.metadata.init.MetadataParser;

public final class CallingCodeLookup implements FullMetadata {
    private final KeyGenerator keyGenerator;
    private final MetadataSource metadataSource;

    /**
     * The source's getIndex must return a MetadataIndex; any other sink makes both lookups throw
     * ClassCastException.
     */
    public CallingCodeLookup(KeyGenerator keyGenerator, MetadataSource metadataSource) {
        this.keyGenerator = keyGenerator;
        this.metadataSource = metadataSource;
    }

    @Override
    public PhoneMetadata getByCallingCode(int callingCode) {
        // Codes flagged by GeoEntityUtility.isGeoEntity are rejected before any file is loaded.
        if (GeoEntityUtility.isGeoEntity(callingCode)) {
            throw new IllegalArgumentException(callingCode + " calling code belongs to a geo entity");
        }
        // With a PrefixKeyGenerator built from meta, code 800 loads file key meta_800; a code with
        // no entry returns null.
        return ((MetadataIndex) metadataSource.getIndex(keyGenerator.toKey(callingCode))).getByCallingCode(callingCode);
    }

    @Override
    public PhoneMetadata getByRegion(String region) {
        // Only regions that GeoEntityUtility.isGeoEntity accepts are allowed, the same test
        // MetadataIndex uses to file entries by region.
        if (!GeoEntityUtility.isGeoEntity(region)) {
            throw new IllegalArgumentException(region + " region code is a non-geo entity");
        }
        // For example, region DE loads file key meta_DE; a region with characters other than
        // letters or digits fails in the key generator before any load.
        return ((MetadataIndex) metadataSource.getIndex(keyGenerator.toKey(region))).getByRegion(region);
    }

    public CallingCodeLookup(KeyGenerator keyGenerator, com.google.i18n.phonenumbers.MetadataLoader source, MetadataParser parser) {
        // Default wiring: a MetadataLoader that parses each file once and feeds its entries into a
        // new MetadataIndex.
        this(keyGenerator, new MetadataLoader(source, parser, new MetadataIndex()));
    }
}
