/*
 * A fixed-capacity LIFO pool: release pushes onto the array and acquire pops the most recently
 * released instance. Only indices below size hold pooled items.
 */
package pool

internal open class SimplePool constructor(maxPoolSize: Int) : Pool {

    private val items: Array<Any?>

    private var size = 0

    init {
        // A zero or negative capacity throws IllegalArgumentException.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as Any
            // Clearing the slot stops the pool from keeping a reference to the object it hands
            // out.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        // Releasing an instance that is already pooled throws IllegalStateException, checked by an
        // identity scan over the pooled items.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        // When the pool is full, the instance is not stored and the caller gets false.
        return false
    }

    private fun isInPool(instance: Any): Boolean {
        var i = 0
        val size = size
        while (i < size) {
            if (items[i] === instance) {
                return true
            }
            i++
        }
        return false
    }
}
