package concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Executors of the app's own background threads (daemon threads, named after their pool).
 */
object ExecutorFactory {
    private fun threads(name: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { runnable ->
            Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
        }
    }

    /** A pool that grows with the work and reuses idle threads. */
    fun threadPoolExecutor(): ExecutorService = Executors.newCachedThreadPool(threads("app-pool"))

    /** Runs its tasks one after another, in the order given. */
    fun newSerialExecutor(): ExecutorService = Executors.newSingleThreadExecutor(threads("app-serial"))
}
