/*
 * Gathers closeables, optionally under string keys, and closes them all on clear. After clear, new
 * ones are closed on arrival instead of stored. Both collections are touched only under lock,
 * while the cleared flag is volatile and read outside it.
 */
package app.viewmodel

class CloseableViewModelStore {
    private val lock = LockObject()
    private val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    private val closeables: MutableSet<AutoCloseable> = LinkedHashSet()

    @Volatile
    private var cleared = false

    fun addCloseable(closeable: AutoCloseable) {
        if (cleared) {
            closeWithoutThrowing(closeable)
            return
        }
        synchronized(lock) { closeables.add(closeable) }
    }

    /**
     * Stores [closeable] under [key]; a closeable previously stored under the same key is closed.
     * If the store is already cleared, [closeable] is closed right away.
     */
    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (cleared) {
            closeWithoutThrowing(closeable)
            return
        }
        var oldCloseable: AutoCloseable?
        synchronized(lock) { oldCloseable = keyedCloseables.put(key, closeable) }
        // This runs outside the lock. The value is null when the key was new, and
        // closeWithoutThrowing skips null. For example, adding A and then B under "k" closes A.
        closeWithoutThrowing(oldCloseable)
    }

    fun clear() {
        if (cleared) {
            return
        }
        // Set before closing so that later adds close their argument instead of storing it.
        cleared = true
        synchronized(lock) {
            // Keyed entries are closed but left in the map, so getCloseable still returns them
            // afterwards.
            for (arg in keyedCloseables.values) {
                closeWithoutThrowing(arg)
            }
            for (closeable in closeables) {
                closeWithoutThrowing(closeable)
            }
            closeables.clear()
        }
    }

    fun getCloseable(key: String): AutoCloseable? {
        synchronized(lock) { return keyedCloseables[key] }
    }

    private fun closeWithoutThrowing(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // Despite the name, a failing close is rethrown wrapped in RuntimeException, which
                // ends clear's loops at that entry.
                throw RuntimeException(e)
            }
        }
    }
}
