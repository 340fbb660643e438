/*
 * Turns a lookup argument into the key of the metadata file that holds it.
 */
package phone.metadata;

public interface KeyGenerator {
    String toKey(Object obj);
}
