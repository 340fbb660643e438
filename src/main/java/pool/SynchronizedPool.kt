/*
 * Thread-safe SimplePool: every acquire and release runs under one private lock.
 */
package pool

internal class SynchronizedPool constructor(maxPoolSize: Int) : SimplePool(maxPoolSize) {

    private val lock = Any()

    override fun acquire(): Any? = synchronized(lock) { super.acquire() }

    override fun release(instance: Any): Boolean = synchronized(lock) { super.release(instance) }
}
