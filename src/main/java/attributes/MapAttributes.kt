/*
 * Implements Attributes over a mutable map that subclasses supply through backingMap, which is
 * called again on every operation; computeIfAbsent is left to subclasses.
 */
package attributes

private abstract class MapAttributes : Attributes {

    protected abstract fun backingMap(): MutableMap<AttributeKey<*>, Any>

    final override fun <T : Any> getOrNull(key: AttributeKey<T>): T? {
        // The cast is unchecked. It relies on set storing only values of T under AttributeKey<T>.
        @Suppress("UNCHECKED_CAST")
        return backingMap()[key] as T?
    }

    final override fun <T : Any> remove(key: AttributeKey<T>) {
        backingMap().remove(key)
    }

    /**
     * toList snapshots the keys, so callers such as copyAll can change a store while iterating its
     * keys.
     */
    final override fun allKeys(): List<AttributeKey<*>> {
        return backingMap().keys.toList()
    }

    final override fun <T : Any> set(key: AttributeKey<T>, value: T) {
        backingMap()[key] = value
    }

    final override operator fun <T : Any> contains(key: AttributeKey<T>): Boolean {
        return backingMap().containsKey(key)
    }
}
