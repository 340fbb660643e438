/*
 * Serves metadata by calling code only, from a KeyedIndex keyed by code. A lookup builds the file
 * key from the code, has the source load that file once, then reads the entry. The cast requires
 * the source's sink to be a KeyedIndex; the three-argument constructor supplies one.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.internal.GeoEntityUtility;

import com.google.i18n.phonenumbers.metadata.init.MetadataParser;

public final class PhoneUtilFactory implements MetadataProvider {
    /**
     * Turns a calling code into a file key.
     */
    private final KeyGenerator metadataSource;
    private final MetadataSource source;

    public PhoneUtilFactory(KeyGenerator keyGenerator, MetadataSource source) {
        this.metadataSource = keyGenerator;
        this.source = source;
    }

    public PhoneUtilFactory(KeyGenerator keyGenerator, com.google.i18n.phonenumbers.MetadataLoader source, MetadataParser parser) {
        this(keyGenerator, new MetadataLoader(source, parser, KeyedIndex.byCallingCode()));
    }

    @Override
    public PhoneMetadata getByCallingCode(int callingCode) {
        // Only calling codes of non-geographical entities (such as 800) are kept here.
        if (GeoEntityUtility.isGeoEntity(callingCode)) {
            throw new IllegalArgumentException(callingCode + " calling code belongs to a geo entity");
        }
        // With key prefix meta, code 800 loads meta_800 and then reads entry 800; a code with no
        // entry returns null.
        return ((KeyedIndex) source.getIndex(metadataSource.toKey(callingCode))).get(callingCode);
    }
}
