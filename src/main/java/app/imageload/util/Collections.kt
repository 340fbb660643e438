package app.imageload.util

/**
 * A read-only copy of this map that later changes to the source never reach.
 */
internal fun <K, V> Map<K, V>.immutableCopy(): Map<K, V> = when (size) {
    0 -> emptyMap()
    else -> LinkedHashMap(this)
}
