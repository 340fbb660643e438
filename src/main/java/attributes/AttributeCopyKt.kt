package attributes

/**
 * Copies all attributes from another attributes collection into this one.
 * @param other The source attributes collection to copy from.
 */
public fun Attributes.copyAll(other: Attributes) {
  other.allKeys().forEach {
    @Suppress("UNCHECKED_CAST")
    val key = it as AttributeKey<Any>
    // Existing keys here are overwritten. Keys only in this collection are kept.
    this[key] = other[key]
  }
}
