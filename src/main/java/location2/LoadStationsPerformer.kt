/*
 * Adapts a coroutine Flow action into an RxJava function. invoke only forwards to perform, which
 * wraps the command Observable as a Flow, runs the action on it and exposes the result as an
 * Observable.
 */
package location2

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.core.Observable

// Runs a flow based action on the observable of commands.
internal class LoadStationsPerformer<A : Any, C : Any>(
    private val action: (kotlinx.coroutines.flow.Flow<A>) -> kotlinx.coroutines.flow.Flow<C>
) : (Observable<A>) -> Observable<C> {
    fun perform(
        commands: Observable<A>
    ): Observable<C> =
        action(commands.asFlow()).asObservable(kotlinx.coroutines.Dispatchers.Unconfined)

    override fun invoke(
        commands: Observable<A>
    ): Observable<C> =
        perform(commands)
}
