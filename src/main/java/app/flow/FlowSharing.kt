package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Shares one-off events in [scope] from the start: each event reaches the collectors present when
 * it is sent, and none is replayed to a later one.
 */
fun <T> Flow<T>.shareEventsIn(scope: CoroutineScope): SharedFlow<T> = shareIn(scope, SharingStarted.Eagerly)
