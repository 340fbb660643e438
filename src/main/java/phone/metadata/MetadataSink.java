/*
 * Receives each parsed metadata entry; KeyedIndex and MetadataIndex file it by key.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;

interface MetadataSink {
    void add(PhoneMetadata phoneMetadata);
}
