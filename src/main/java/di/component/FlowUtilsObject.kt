package di.component

import kotlinx.coroutines.flow.Flow

/** Flow helpers for Java-style callers (FlowUtils.collectAndForward(flow, action)). */
object FlowUtils {
    /** Hands each value of [flow] to [action], the next one only once [action] has returned. */
    suspend fun <T> collectAndForward(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) }
}
