package app.feature

import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.EventsBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxMaybe

/**
 * Each subscription calls flowSource again, so every subscriber gets its own flow instance.
 */
fun <Change : Any> EventsBuilder<Change>.observeFlow(flowSource: () -> Flow<Change>) =
    source { flowSource().asObservable(Dispatchers.Unconfined) }

fun <Change : Any> EventsBuilder<Change>.observeSuspend(suspendSource: suspend () -> Change?) =
    source {
        rxMaybe(Dispatchers.Unconfined) {
            // A cancelled source completes empty instead of signalling an error
            try {
                suspendSource()
            } catch (e: CancellationException) {
                // The null result makes the Maybe complete empty, so the observable ends with no
                // item.
                null
            }
        }.toObservable()
    }

/**
 * Performs the actions of type [A] as a flow: [transform] turns the flow of those actions into
 * the changes fed back to the store. Called as `flowPerform<A, _, _> { ... }`.
 */
inline fun <reified A : Action, Change : Any, Action : Any> ActionsBuilder<Change, Action>.flowPerform(
    noinline transform: Flow<A>.() -> Flow<Change>
) = perform(A::class.java) { asFlow().transform().asObservable(Dispatchers.Unconfined) }
