/*
 * Serves metadata by region only, from a KeyedIndex keyed by region id. A lookup builds the file
 * key from the region, has the source load that file once, then reads the entry. The cast requires
 * the source's sink to be a KeyedIndex; the three-argument constructor supplies one.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.internal.GeoEntityUtility;

import com.google.i18n.phonenumbers.metadata.init.MetadataParser;

public final class RegionMetadataFactory implements RegionMetadataSource {
    private final KeyGenerator keyGenerator;
    private final MetadataSource metadataSource;

    public RegionMetadataFactory(KeyGenerator keyGenerator, MetadataSource metadataSource) {
        this.keyGenerator = keyGenerator;
        this.metadataSource = metadataSource;
    }

    public RegionMetadataFactory(KeyGenerator keyGenerator, com.google.i18n.phonenumbers.MetadataLoader source, MetadataParser parser) {
        this(keyGenerator, new MetadataLoader(source, parser, KeyedIndex.byRegion()));
    }

    @Override
    public PhoneMetadata getByRegion(String region) {
        // Non-geographical entities ("001") are looked up by calling code, not by region.
        if (!GeoEntityUtility.isGeoEntity(region)) {
            throw new IllegalArgumentException(region + " region code is a non-geo entity");
        }
        // With key prefix meta, region DE loads meta_DE once and then reads entry DE; a region
        // with no entry returns null.
        return ((KeyedIndex) metadataSource.getIndex(keyGenerator.toKey(region))).get(region);
    }
}
