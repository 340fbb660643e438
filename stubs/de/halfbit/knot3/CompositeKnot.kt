// Stand-in for the knot3 state-container library (de.halfbit:knot3, not served by the registry):
// the composite knot, whose primes each add reducers, performers and event sources to one state.
package de.halfbit.knot3

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

class CompositeKnotBuilder<State : Any> @PublishedApi internal constructor() {
    internal val stateBuilder = StateBuilder<State>()
    internal val changeWatchers = mutableListOf<(Any) -> Unit>()
    internal val actionsBuilder = ActionsBuilder<Any, Any>()
    internal var reduceOn: Scheduler? = null

    inner class ChangesWatchBuilder internal constructor() {
        var reduceOn: Scheduler?
            get() = this@CompositeKnotBuilder.reduceOn
            set(value) {
                this@CompositeKnotBuilder.reduceOn = value
            }

        fun watchAll(watcher: (Any) -> Unit) {
            changeWatchers += watcher
        }
    }

    fun state(block: StateBuilder<State>.() -> Unit) = stateBuilder.block()

    fun changes(block: ChangesWatchBuilder.() -> Unit) = ChangesWatchBuilder().block()

    fun actions(block: ActionsBuilder<Any, Any>.() -> Unit) = actionsBuilder.block()
}

/** Builds a [CompositeKnot]; it runs once [CompositeKnot.compose] is called. */
inline fun <State : Any> compositeKnot(block: CompositeKnotBuilder<State>.() -> Unit): CompositeKnot<State> =
    CompositeKnot(CompositeKnotBuilder<State>().apply(block))

class PrimeBuilder<State : Any, Change : Any, Action : Any> @PublishedApi internal constructor() {

    class ChangesBuilder<State : Any, Change : Any, Action : Any> internal constructor() :
        ReducerScope<State, Action>() {
        internal val reducers = mutableListOf<Pair<Class<*>, State.(Any) -> Effect<State, Action>>>()

        fun <C : Change> reduce(type: Class<C>, reducer: State.(change: C) -> Effect<State, Action>) {
            reducers += type to { change -> reducer(type.cast(change)!!) }
        }

        inline fun <reified C : Change> reduce(noinline reducer: State.(change: C) -> Effect<State, Action>) =
            reduce(C::class.java, reducer)

        /** Same as reduce<C>: the reducer for the changes of type [C]. */
        inline fun <reified C : Change> on(noinline reducer: State.(change: C) -> Effect<State, Action>) =
            reduce(C::class.java, reducer)

        /** Same as reduce(type.java): the reducer gets the state as its first argument. */
        fun <C : Change> reduce(type: kotlin.reflect.KClass<C>, reducer: (State, C) -> Effect<State, Action>) =
            reduce(type.java) { change -> reducer(this, change) }

        /** Reduces the changes of type [C] in a state of type [S]: [reducer] gets both, in an [OnScope]. */
        @Suppress("UNCHECKED_CAST")
        fun <S : Any, C : Change> on(type: Class<C>, reducer: OnScope<State, Action>.(state: S, change: C) -> Effect<State, Action>) =
            reduce(type) { change -> OnScope<State, Action>(this).reducer(this as S, change) }

        inline fun <S : Any, reified C : Change> on(noinline reducer: OnScope<State, Action>.(state: S, change: C) -> Effect<State, Action>) =
            on(C::class.java, reducer)
    }

    internal val changesBuilder = ChangesBuilder<State, Change, Action>()
    internal val actionsBuilder = ActionsBuilder<Change, Action>()
    internal val eventsBuilder = EventsBuilder<Change>()

    fun changes(block: ChangesBuilder<State, Change, Action>.() -> Unit) = changesBuilder.block()

    fun actions(block: ActionsBuilder<Change, Action>.() -> Unit) = actionsBuilder.block()

    fun events(block: EventsBuilder<Change>.() -> Unit) = eventsBuilder.block()
}

/**
 * One state shared by primes: each prime registers the changes it reduces, the actions it performs
 * and its event sources; [compose] then starts the state loop over all of them.
 */
class CompositeKnot<State : Any> @PublishedApi internal constructor(
    private val builder: CompositeKnotBuilder<State>,
) : Knot<State, Any> {
    private val reducers = mutableListOf<Pair<Class<*>, State.(Any) -> Effect<State, Any>>>()
    private val performers = mutableListOf<(Observable<Any>) -> Observable<out Any>>()
    private val sources = mutableListOf<() -> Observable<out Any>>()
    private val actionWatchers = mutableListOf<(Any) -> Unit>()
    private val engine = BehaviorSubject.create<KnotEngine<State, Any, Any>>()

    override val state: Observable<State> = engine.switchMap { it.state }

    override val change: Consumer<Any> = Consumer { change ->
        checkNotNull(engine.value) { "compose() the knot before changing it" }.change.accept(change)
    }

    @Suppress("UNCHECKED_CAST")
    fun <Change : Any, Action : Any> registerPrime(block: PrimeBuilder<State, Change, Action>.() -> Unit) {
        check(!engine.hasValue()) { "Primes are registered before compose()" }
        val prime = PrimeBuilder<State, Change, Action>().apply(block)
        prime.changesBuilder.reducers.forEach { reducers += it as Pair<Class<*>, State.(Any) -> Effect<State, Any>> }
        prime.actionsBuilder.performers.forEach { performer ->
            performers += { actions -> performer(actions as Observable<Action>) }
        }
        prime.actionsBuilder.watchers.forEach { watcher -> actionWatchers += { watcher(it as Action) } }
        prime.eventsBuilder.sources.forEach { sources += it }
    }

    /** A prime whose changes and actions are of any type (what [registerPrime] is when they are not named). */
    @JvmName("registerAnyPrime")
    fun registerPrime(block: PrimeBuilder<State, Any, Any>.() -> Unit) = registerPrime<Any, Any>(block)

    /** Starts the state loop over all registered primes. */
    fun compose() {
        check(!engine.hasValue()) { "The knot is composed already" }
        val initial = checkNotNull(builder.stateBuilder.initial) { "state { initial = ... } is required" }
        engine.onNext(
            KnotEngine(
                initial,
                builder.stateBuilder.observeOn,
                builder.reduceOn,
                { state, change ->
                    val reducer = reducers.firstOrNull { it.first.isInstance(change) }?.second
                        ?: throw IllegalStateException("No reducer for $change")
                    state.reducer(change)
                },
                builder.stateBuilder.watchers,
                builder.changeWatchers,
                builder.actionsBuilder.watchers + actionWatchers,
                builder.actionsBuilder.performers + performers,
                sources,
            ),
        )
    }

    /** Same as [compose]. */
    fun start() = compose()

    override fun dispose() {
        engine.value?.dispose()
    }

    override fun isDisposed(): Boolean = engine.value?.isDisposed ?: false
}
