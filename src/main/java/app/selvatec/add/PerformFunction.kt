package app.selvatec.add

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import io.reactivex.rxjava3.core.Observable
import rxflow.asFlow
import rxflow.asObservable

// Runs the Rx action stream through a Flow transformation and back.
internal class PerformFunction(
    private val flowFunction: (Flow<Any?>) -> Flow<Any?>,
) : (Observable<Any>) -> Observable<Any> {

    /**
     * Lets the instance be passed wherever an Observable transformer function is expected.
     */
    override operator fun invoke(upstream: Observable<Any>): Observable<Any> =
        perform(upstream)

    /**
     * Each emission is processed by the Flow and re-emitted on the scheduler from Dispatchers.Unconfined.
     */
    fun perform(upstream: Observable<Any>): Observable<Any> =
        flowFunction(upstream.asFlow()).filterNotNull()
            .asObservable(Dispatchers.Unconfined)
}
