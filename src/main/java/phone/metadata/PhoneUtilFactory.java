package phone.metadata;

import phonedata.MetadataStreamSource;
import phoneparser.MetadataParser;

/**
 * Holds a key generator and a metadata source. The stream constructor wires a MetadataLoader over
 * a KeyedIndex keyed by calling code.
 */
public final class PhoneUtilFactory implements MetadataProvider {
    private final KeyGenerator metadataSource;
    private final MetadataSource source;

    public PhoneUtilFactory(KeyGenerator keyGenerator, MetadataSource source) {
        this.metadataSource = keyGenerator;
        this.source = source;
    }

    public PhoneUtilFactory(KeyGenerator keyGenerator, MetadataStreamSource source, MetadataParser parser) {
        this(keyGenerator, new MetadataLoader(source, parser, KeyedIndex.byCallingCode()));
    }
}
