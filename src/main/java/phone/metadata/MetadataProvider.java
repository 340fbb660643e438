package phone.metadata;

/**
 * Metadata of the non-geographical entities (global calling codes such as 800), looked up by
 * calling code; PhoneUtilFactory implements it.
 */
public interface MetadataProvider extends CallingCodeMetadataSource {
}
