package di.component

import kotlinx.coroutines.flow.Flow

/** Flow helpers for Java-style callers (FlowUtils.collectAndForward(collectTo, action)). */
object FlowUtils {
    /** Hands each value of [collectTo] to [action], the next one only once [action] has returned. */
    suspend fun <T> collectAndForward(collectTo: Flow<T>, action: suspend (T) -> Unit) = collectTo.collect { action(it) }
}
