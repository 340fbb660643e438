package app.sepa

import app.feature.attachStoreLogging
import de.halfbit.knot3.ActionBinding
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.Knot
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.UnexpectedChangeException
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.core.Observable
import knot.StoreFactory

/**
 * The SEPA list's knot, in the form SepaListFeature writes it: the knot3 builder over any state, change and action,
 * with a reducer that takes the state and a [SepaListAction].
 */
class SepaKnotBuilder internal constructor(private val builder: de.halfbit.knot3.KnotBuilder<SepaState, Any, Any>) {

    class ChangesBuilder internal constructor() {
        internal var reducer: ((SepaState, SepaListAction) -> Effect<SepaState, Any>)? = null

        internal fun onChange(reducer: (state: SepaState, change: SepaListAction) -> Effect<SepaState, Any>) {
            this.reducer = reducer
        }

        /** Moves to [actionDispatch] and performs [action] when there is one. */
        fun withAction(actionDispatch: SepaState, action: Any?): Effect<SepaState, Any> = Effect.WithAction(actionDispatch, action)

        fun only(state: SepaState): Effect<SepaState, Any> = Effect.WithAction(state)

        fun unexpected(state: Any, change: Any): Nothing = throw UnexpectedChangeException(state, change)
    }

    fun attachStoreLogging(tag: String) = builder.attachStoreLogging(tag)

    fun state(block: StateBuilder<SepaState>.() -> Unit) = builder.state(block)

    fun events(block: EventsBuilder<Any>.() -> Unit) = builder.events(block)

    fun actions(block: ActionsBuilder<Any, Any>.() -> Unit) = builder.actions(block)

    fun changes(block: ChangesBuilder.() -> Unit) {
        val reducer = checkNotNull(ChangesBuilder().apply(block).reducer) { "changes { onChange { ... } } is required" }
        builder.changes { reduce { change -> reducer(this, change as SepaListAction) } }
    }
}

typealias SepaStateBuilder = StateBuilder<SepaState>

typealias SepaStore = Knot<SepaState, Any>

/** Builds and starts the SEPA list's store. */
internal operator fun StoreFactory.invoke(block: SepaKnotBuilder.() -> Unit): SepaStore =
    knot<SepaState, Any, Any> { SepaKnotBuilder(this).block() }

/** The changes the store starts with. */
internal fun EventsBuilder<Any>.initial(source: () -> Observable<out Any>) = source(source)

/** Turns the actions of the binding's type into changes. */
internal operator fun ActionsBuilder<Any, Any>.invoke(binding: ActionBinding<Any, Any>) = bind(binding)
