package concurrent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Centralized access point for coroutine dispatchers.
 */
object AppDispatchers {
    /**
     * Created once when the object is first used, and shared by all callers.
     */
    val threadPoolDispatcher: CoroutineDispatcher =
        ExecutorFactory.threadPoolExecutor().asCoroutineDispatcher()

    /**
     * Each call wraps a newly created executor, not a shared one.
     */
    fun createSerialDispatcher(): CoroutineDispatcher =
        ExecutorFactory.newSerialExecutor().asCoroutineDispatcher()

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun default(): CoroutineDispatcher = Dispatchers.Default

    /** The app's own thread pool, for work that should not take the shared IO threads. */
    fun background(): CoroutineDispatcher = threadPoolDispatcher
}
