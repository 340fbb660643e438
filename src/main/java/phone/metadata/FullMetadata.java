/*
 * Joins the region and calling-code lookups into one type; CallingCodeLookup implements it.
 */
package phone.metadata;

public interface FullMetadata extends RegionMetadataSource, CallingCodeMetadataSource {
}
