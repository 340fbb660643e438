package app.feature

import de.halfbit.knot3.ActionsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable

/**
 * Performs the actions of type [A] as a flow: [transformer] turns the flow of those actions into
 * the flow of changes fed back into the knot.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified A : Any> ActionsBuilder<*, *>.flowPerform(noinline transformer: Flow<A>.() -> Flow<Any>) =
    (this as ActionsBuilder<Any, Any>).perform(A::class.java) {
        asFlow().transformer().asObservable(Dispatchers.Unconfined)
    }
