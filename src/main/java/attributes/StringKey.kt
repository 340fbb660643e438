package attributes

/**
 * A string key compared without regard to ASCII case: "Content-Type" and "content-type" are the
 * same key.
 */
public class StringKey(public val content: String) {
    private val hash: Int = content.toLowerAsciiCase().hashCode()

    override fun equals(other: Any?): Boolean =
        (other as? StringKey)?.content?.equals(content, ignoreCase = true) == true

    override fun hashCode(): Int = hash

    override fun toString(): String = content
}
