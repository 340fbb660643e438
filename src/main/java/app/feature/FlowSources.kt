package app.feature

import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.EventsBuilder
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxCompletable

/** The changes [changes] emits go into the knot (nulls are no change). */
fun EventsBuilder<Any>.flowSource(changes: () -> Flow<Any?>) =
    source { changes().filterNotNull().asObservable(Dispatchers.Unconfined) }

/** Each action of type [A] runs [block], one after another; it gives no change. */
inline fun <reified A : Any> ActionsBuilder<*, *>.watchSuspending(noinline block: suspend (A) -> Unit) =
    @Suppress("UNCHECKED_CAST")
    (this as ActionsBuilder<Any, Any>).perform(A::class.java) {
        concatMap { action -> rxCompletable(Dispatchers.Unconfined) { block(action) }.toObservable<Any>() }
    }
