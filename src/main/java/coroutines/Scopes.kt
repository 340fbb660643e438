package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchJob

/**
 * The application-wide coroutine scope; it lives as long as the process.
 */
class AppScope(override val coroutineContext: CoroutineContext) : CoroutineScope

/** A scope of its own on [dispatcher], whose children fail independently of each other. */
fun scopeFor(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

/** Starts [block] in this scope. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    launchJob(block = block)
