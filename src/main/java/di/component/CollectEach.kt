package di.component

import kotlinx.coroutines.flow.Flow

/** Collects the flow, handing each value to [action] in turn. */
suspend fun <T> Flow<T>.collectEach(action: suspend (T) -> Unit) = collect { action(it) }
