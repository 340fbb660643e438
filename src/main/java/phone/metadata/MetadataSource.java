/*
 * Returns the sink holding a file's entries, loading that file first if needed.
 */
package phone.metadata;

public interface MetadataSource {
    MetadataSink getIndex(String str);
}
