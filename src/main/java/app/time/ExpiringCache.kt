/*
 * Keeps values, each with its own expiry time on the clock, and drops expired ones lazily whenever
 * a value is added or the values are read.
 */
package app.time

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Simple TTL cache using the shared [AppComponent2] abstraction.
 */
class ExpiringCache(private val clock: AppComponent2) {
    private data class Entry(val value: Any?, val expiration: Long)

    private val lock = ReentrantLock()
    private val entries = mutableListOf<Entry>()

    /**
     * Callers must hold lock, because the list itself is not synchronized.
     */
    private fun evictExpired() {
        val now = clock.now()
        entries.removeAll { it.expiration <= now }
    }

    fun put(value: Any?, durationMillis: Long) {
        // The expiry time is computed before the lock is taken. A duration of 0 expires at put
        // time, so the next eviction drops that entry.
        val expiration = clock.now() + durationMillis
        lock.withLock {
            evictExpired()
            entries.add(Entry(value, expiration))
        }
    }

    fun getValues(): List<Any?> = lock.withLock {
        evictExpired()
        entries.map { it.value }
    }
}
