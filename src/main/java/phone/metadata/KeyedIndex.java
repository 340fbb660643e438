/*
 * Thread-safe map of phone metadata, keyed by one value taken from each entry: its calling code or
 * its region id, depending on which static factory built it. MetadataLoader feeds entries in
 * through add, and lookups read them back with get.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class KeyedIndex implements MetadataSink {
    private final KeyExtractor keyExtractor;
    private final ConcurrentMap map;

    interface KeyExtractor {
        Object extractKey(PhoneMetadata phoneMetadata);
    }

    private KeyedIndex(KeyExtractor keyExtractor) {
        this.map = new ConcurrentHashMap();
        this.keyExtractor = keyExtractor;
    }

    /**
     * Keys are Integer codes, so get must receive an Integer: a Long 800 would not match an
     * Integer 800.
     */
    static KeyedIndex byCallingCode() {
        return new KeyedIndex(new KeyExtractor() {
            @Override
            public Integer extractKey(PhoneMetadata phoneMetadata) {
                return phoneMetadata.getCountryCode();
            }
        });
    }

    /**
     * Keys are region id strings, for example DE.
     */
    static KeyedIndex byRegion() {
        return new KeyedIndex(new KeyExtractor() {
            @Override
            public String extractKey(PhoneMetadata phoneMetadata) {
                return phoneMetadata.getId();
            }
        });
    }

    @Override
    public void add(PhoneMetadata phoneMetadata) {
        // A later entry with the same key replaces the earlier one; a null extracted key makes
        // ConcurrentHashMap.put throw NullPointerException.
        map.put(keyExtractor.extractKey(phoneMetadata), phoneMetadata);
    }

    KeyExtractor getKeyExtractor() {
        return keyExtractor;
    }

    PhoneMetadata get(Object obj) {
        // Needed because ConcurrentHashMap.get throws on a null key; here null just means not
        // found.
        if (obj == null) {
            return null;
        }
        return (PhoneMetadata) map.get(obj);
    }
}
