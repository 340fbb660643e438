/*
 * A typed key-value store in which each AttributeKey<T> maps to a value of type T.
 */
package attributes

public interface Attributes {
    public operator fun <T : Any> get(key: AttributeKey<T>): T {
        // A missing key makes this throw IllegalStateException naming the key, so use getOrNull or
        // contains when absence is expected.
        return getOrNull(key) ?: throw IllegalStateException("No instance for key $key")
    }

    public fun <T : Any> getOrNull(key: AttributeKey<T>): T?

    public fun <T : Any> remove(key: AttributeKey<T>)

    public fun allKeys(): List<AttributeKey<*>>

    public fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T

    public operator fun <T : Any> set(key: AttributeKey<T>, value: T)

    public operator fun <T : Any> contains(key: AttributeKey<T>): Boolean
}
