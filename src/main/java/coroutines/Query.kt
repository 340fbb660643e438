package coroutines

import concurrency.TaskScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A named coroutine scope to build: [on] picks its dispatcher, [createScope] makes it. */
class Query(val name: String, val dispatcher: CoroutineDispatcher = Dispatchers.Default) {
    fun on(dispatcher: CoroutineDispatcher) = Query(name, dispatcher)
}

/** A scope whose children fail on their own (a supervisor job), on the query's dispatcher. */
fun Query.createScope(): TaskScope = object : TaskScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher + CoroutineName(name)
}

/** Ends the scope and all its work. */
fun CoroutineScope.cancelScope() = cancel()
