package app.retry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

// Emits the value of every Loaded state and skips all other states.
fun Flow<Any?>.unwrapLoaded(): Flow<Any?> = object : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        this@unwrapLoaded.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Any non-null value that is not a LoadState throws ClassCastException here.
                val state = value as LoadState?
                val loadedValue = (state as? Loaded)?.value ?: return
                collector.emit(loadedValue)
            }
        })
    }
}

// For each upstream value, emits Loading and then the Loaded result of block;
// a new upstream value cancels the running block.
fun Flow<Any?>.loadWith(block: suspend () -> Any?): Flow<Any?> = transformLatest {
    // This single-item flow makes block run exactly once per upstream value.
    val trigger = flowOf(Loading)
    val loaded = object : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            trigger.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    val result = block()
                    collector.emit(Loaded(result))
                }
            })
        }
    }.onStart {
        // Loading goes out before block starts, so collectors see it while the load runs.
        emit(Loading)
    }
    emitAll(loaded)
}
