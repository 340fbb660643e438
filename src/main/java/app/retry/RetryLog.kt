/*
 * Creates MutableStateFlows whose states are logged, and logs any flow's emissions through Logger.
 * toLoggedState builds the flow and passes it to logStates. logStates launches a collector in the
 * given scope, which logs each value as "State: ..." at debug or info level.
 */
package app.retry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger

fun <T> toLoggedState(
    initialValue: T,
    scope: CoroutineScope,
    tag: Any
): MutableStateFlow<T> = MutableStateFlow(initialValue).apply {
    logStates(scope, tag)
}

/** The same, with the receiver as the initial value. */
@JvmName("toLoggedStateOf")
fun <T> T.toLoggedState(scope: CoroutineScope, tag: Any): MutableStateFlow<T> = toLoggedState<T>(initialValue = this, scope = scope, tag = tag)

fun Flow<Any?>.logStates(
    scope: CoroutineScope,
    tag: Any,
    debug: Boolean = false,
    logDebug: (String) -> Unit = {
        defaultLogDebug(tag, it)
    },
    logInfo: (String) -> Unit = {
        defaultLogInfo(tag, it)
    }
) {
    scope.launch {
        collect {
            if (debug) logDebug("State: $it") else logInfo("State: $it")
        }
    }
}

/**
 * Skips messages the logger would not record at DEBUG; the else Unit gives both branches one type.
 */
private fun defaultLogDebug(tag: Any, message: String) =
    if (Logger.instance.isLoggable(LogLevel.DEBUG)) Logger.instance.debug(tag, message) else Unit

private fun defaultLogInfo(tag: Any, message: String) =
    if (Logger.instance.isLoggable(LogLevel.INFO)) Logger.instance.info(tag, message) else Unit
