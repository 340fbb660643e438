package phone.metadata;

import phonedata.MetadataStreamSource;
import phoneparser.MetadataParser;

/**
 * The stream constructor wires a MetadataLoader over a region-keyed KeyedIndex. Entries with equal
 * regions overwrite one another there.
 */
public final class RegionMetadataFactory implements RegionMetadataSource {
    private final KeyGenerator keyGenerator;
    private final MetadataSource metadataSource;

    public RegionMetadataFactory(KeyGenerator keyGenerator, MetadataSource metadataSource) {
        this.keyGenerator = keyGenerator;
        this.metadataSource = metadataSource;
    }

    public RegionMetadataFactory(KeyGenerator keyGenerator, MetadataStreamSource source, MetadataParser parser) {
        this(keyGenerator, new MetadataLoader(source, parser, KeyedIndex.byRegion()));
    }
}
