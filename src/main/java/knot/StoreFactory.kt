package knot

import de.halfbit.knot3.Knot
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.knot

typealias ActionBinding<A, C> = de.halfbit.knot3.ActionBinding<A, C>

typealias ActionBinding2<A> = de.halfbit.knot3.ActionBinding2<A>

/** Builds and starts a screen's store: a knot3 [Knot] from the given builder block. */
object StoreFactory {
    fun <State : Any, Change : Any, Action : Any> create(
        block: KnotBuilder<State, Change, Action>.() -> Unit,
    ): Knot<State, Change> = knot(block)
}
