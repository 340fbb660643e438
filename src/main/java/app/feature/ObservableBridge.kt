/*
 * Turns a Flow or a suspend call into an RxJava 3 Observable that a knot uses as an event source,
 * running the coroutine on Dispatchers.Unconfined.
 */
package app.feature

import de.halfbit.knot3.EventsBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxMaybe

fun <Change : Any> EventsBuilder<Change>.observeFlow(flowSource: () -> Flow<Change>) =
    source { flowSource().asObservable(Dispatchers.Unconfined) }

fun <Change : Any> EventsBuilder<Change>.observeSuspend(suspendSource: suspend () -> Change?) =
    source {
        // A null result completes the Maybe empty, so nothing is emitted; a value yields exactly
        // one Change.
        rxMaybe(Dispatchers.Unconfined) {
            // A cancelled source completes empty instead of signalling an error
            try {
                suspendSource()
            } catch (e: CancellationException) {
                null
            }
        }.toObservable()
    }
