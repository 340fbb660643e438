/*
 * Turns a Flow or Rx ObservableSource into a shared flow with replay 1, collected in a given
 * scope, so late subscribers get the latest value. Collection lasts as long as the scope.
 */
package di.component

import io.reactivex.rxjava3.core.ObservableSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

fun <T> Flow<T>.toStateFlow(coroutineScope: CoroutineScope): Flow<T> {
    return MutableSharedFlow<T>(replay = 1).let { mutableStateFlow ->
        coroutineScope.launch { mutableStateFlow.emitAll(this@toStateFlow) }
        mutableStateFlow.asSharedFlow()
    }
}

fun <T : Any> ObservableSource<T>.toStateFlowFrom(
    coroutineScope: CoroutineScope
): Flow<T> {
    return this.asFlow().toStateFlow(coroutineScope)
}

suspend fun Flow<ValueFetcher>.collectAndForward(
    func: suspend (Any?) -> Unit
) {
    // func receives the value read before fetchValue runs.
    collect { fetcher ->
        func(fetcher.value)
        fetcher.fetchValue()
    }
}
