package app.util

import kotlinx.coroutines.flow.Flow

/** Runs [action] for each value of the flow, one after the other. */
suspend fun <T> Flow<T>.collectEach(action: suspend (T) -> Unit) = collect { action(it) }
