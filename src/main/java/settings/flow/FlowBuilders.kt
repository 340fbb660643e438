/*
 * Turns callback-based settings queries and activity resume callbacks into coroutine Flows. Both
 * settings builders start a coroutine in the given scope that suspends until the client's callback
 * delivers a value, then store it in a MutableStateFlow. The flow starts as null and filterNotNull
 * hides that null, so collectors see nothing until the callback fires and then see the last value.
 * These flows never complete. The activity flow is cold: each collection registers its own
 * listener and unregisters it when that collection ends.
 */
package settings.flow

import android.app.Activity
import android.content.Context
import app.lifecycle.ActivityLifecycleCallbacksAdapter
import app.lifecycle.ActivityLifecycleDispatcher
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal object FlowBuilders {

    fun SettingsClient.stateFlowOf(context: Context, coroutineScope: CoroutineScope): Flow<SettingsState> {
        return buildStateFlow(context, coroutineScope)
    }

    fun SettingsClient.sharedFlowOf(context: Context, coroutineScope: CoroutineScope): Flow<SettingsResult> {
        return buildSharedFlow(context, coroutineScope)
    }

    suspend fun ActivityLifecycleDispatcher.collectEvents(): Flow<Activity> {
        return buildEventFlow()
    }

    /**
     * The callback must run at most once, because resuming a continuation a second time throws an
     * IllegalStateException.
     */
    private fun SettingsClient.buildStateFlow(context: Context, coroutineScope: CoroutineScope): Flow<SettingsState> {
        val stateFlow = MutableStateFlow<SettingsState?>(null)
        // If the scope is cancelled before the callback runs, the value is never set and
        // collectors keep waiting.
        coroutineScope.launch {
            stateFlow.value = suspendCoroutine { continuation ->
                fetchSettingsState(context) { continuation.resume(it) }
            }
        }
        return stateFlow.filterNotNull()
    }

    /**
     * Uses a MutableStateFlow, so late collectors still receive the last result and repeated equal
     * values are merged.
     */
    private fun SettingsClient.buildSharedFlow(context: Context, coroutineScope: CoroutineScope): Flow<SettingsResult> {
        val stateFlow = MutableStateFlow<SettingsResult?>(null)
        coroutineScope.launch {
            stateFlow.value = suspendCoroutine { continuation ->
                fetchSettingsResult(context) { continuation.resume(it) }
            }
        }

        return stateFlow.filterNotNull()
    }

    private suspend fun ActivityLifecycleDispatcher.buildEventFlow(): Flow<Activity> {
        return callbackFlow {
            val listener = object : ActivityLifecycleCallbacksAdapter() {
                override fun onActivityResumed(activity: Activity) {
                    // trySend does not suspend inside the callback; if the channel buffer is full,
                    // the event is dropped.
                    trySend(activity)
                }
            }
            register(listener)
            // Keeps the flow open until the collector cancels, then detaches the listener.
            awaitClose { unregister(listener) }
        }
    }
}
