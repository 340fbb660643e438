package rxbridge

import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.rxSingle

/** Runs a suspending call on a dispatcher, as a Single for Rx code. */
object AsyncRunner {
    fun <T : Any> runAsync(dispatcher: CoroutineDispatcher, block: suspend () -> T): Single<T> = rxSingle(dispatcher) { block() }
}
