/*
 * Loads metadata files on demand, by key, and pushes each parsed entry into one shared sink. Each
 * key is read at most once, because the cache records keys already loaded. getIndex returns the
 * same sink whether or not a load just happened, so callers read their entry from the sink
 * afterwards.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.metadata.init.MetadataParser;

import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MetadataLoader implements MetadataSource {
    private final com.google.i18n.phonenumbers.MetadataLoader source;
    private final MetadataParser keyGenerator;
    private final MetadataSink sink;
    /**
     * Used as a set of loaded keys; each value equals its key.
     */
    private final Map cache;

    MetadataLoader(com.google.i18n.phonenumbers.MetadataLoader source, MetadataParser keyGenerator, MetadataSink sink) {
        this.source = source;
        this.keyGenerator = keyGenerator;
        this.sink = sink;
        this.cache = new ConcurrentHashMap();
    }

    /**
     * Synchronized so that two threads asking for the same new key parse it only once; the second
     * thread finds the key in the cache and returns.
     */
    private synchronized void loadIndex(String str) {
        if (cache.containsKey(str)) {
            return;
        }
        Iterator it = readMetadata(str).iterator();
        while (it.hasNext()) {
            sink.add((PhoneMetadata) it.next());
        }
        // The key is marked only after every entry is added, so a failed read leaves it unmarked
        // and a later getIndex tries again.
        cache.put(str, str);
    }

    private Collection readMetadata(String str) {
        try {
            InputStream open = source.loadMetadata(str);
            return keyGenerator.parse(open);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new IllegalStateException("Failed to read file " + str, e);
        }
    }

    @Override // phone.metadata.MetadataSource
    public MetadataSink getIndex(String str) {
        // This check runs without the lock, so keys already loaded skip synchronization.
        if (!cache.containsKey(str)) {
            loadIndex(str);
        }
        return sink;
    }
}
