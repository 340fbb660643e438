/*
 * Adapts a DiskLruCache journal to the Cache interface, storing each entry as two files under the
 * given directory and capping total size at maxSizeBytes. get and edit both turn the caller's key
 * into a journal key through cacheKey, then wrap the journal's Snapshot or Editor. ReadEntry and
 * EditEntry expose file 0 as metadata and file 1 as data, and each can be turned into the other.
 */
package app.cache

import Oi.B_2
import Oi.h_2
import Oi.l_2
import Rh.L_2

internal class DiskCache(
    val maxSizeBytes: Long,
    val directory: B_2,
    override val fileSystem: l_2,
    cleanupDispatcher: L_2,
) : Cache {

    // Each entry holds two files: metadata (index 0) and data (index 1).
    private val journal = DiskLruCache(
        fileSystem,
        directory,
        cleanupDispatcher,
        maxSizeBytes,
        1,
        2,
    )

    override fun get(key: String): Cache.ReadEntry? {
        // A null snapshot from the journal becomes a null entry for the caller.
        val snapshot = journal.get(key.cacheKey())
        return snapshot?.let(::ReadEntry)
    }

    override fun edit(key: String): Cache.EditEntry? {
        return journal.edit(key.cacheKey())?.let(::EditEntry)
    }

    // Derives the journal key from the given cache key.
    private fun String.cacheKey(): String = h_2.d.d(this).K().p()

    private class ReadEntry(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.ReadEntry {

        override val metadata get() = snapshot.file(0)

        override val data get() = snapshot.file(1)

        override fun openSnapshot() = snapshot.toEditor()?.let(::EditEntry)

        override fun abort() { snapshot.abort() }
    }

    private class EditEntry(
        private val delegate: DiskLruCache.Editor,
    ) : Cache.EditEntry {

        override val metadata get() = delegate.file(0)

        override val data get() = delegate.file(1)

        override fun edit() = delegate.toSnapshot()?.let(::ReadEntry)

        override fun close() { delegate.close() }
    }

    companion object
}
