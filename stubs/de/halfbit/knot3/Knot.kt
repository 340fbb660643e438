// Stand-in for the knot3 state-container library (de.halfbit:knot3, not served by the registry):
// a small working RxJava 3 implementation of the parts the app calls, written from its callers.
package de.halfbit.knot3

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/** Holds a state and emits it to subscribers, the latest one first. */
interface Store<State : Any> : Disposable {
    val state: Observable<State>
}

/** A [Store] whose state changes by the changes it is given. */
interface Knot<State : Any, Change : Any> : Store<State> {
    val change: Consumer<Change>

    /** Same as [change]. */
    val actions: Consumer<Change> get() = change

    /** Same as [change]. */
    val inputs: Consumer<Change> get() = change

    /** Same as [change]. */
    fun actions(): Consumer<Change> = change
}

/** What a reducer returns: the new state and the actions to perform after it. */
sealed class Effect<out State : Any, out Action : Any> {
    abstract val state: State

    data class WithAction<out State : Any, out Action : Any>(
        override val state: State,
        val action: Action? = null,
    ) : Effect<State, Action>()

    data class WithActions<out State : Any, out Action : Any>(
        override val state: State,
        val actions: List<Action>,
    ) : Effect<State, Action>()

    /** Keeps [state] and holds [change] back: the knot reduces it again once its state has moved on. */
    data class Deferred<out State : Any, out Action : Any>(
        override val state: State,
        val change: Any,
    ) : Effect<State, Action>()

    internal fun actionList(): List<Action> = when (this) {
        is WithAction -> listOfNotNull(action)
        is WithActions -> actions
        is Deferred -> emptyList()
    }

    /** Same as [plus]: adds [action] to the actions performed after this effect's state. */
    fun effect(action: @UnsafeVariance Action?): Effect<State, Action> = this + action

    operator fun plus(action: @UnsafeVariance Action?): Effect<State, Action> =
        if (action == null) this else WithActions(state, actionList() + action)

    companion object {
        /** The name the app's reducer steps (app/navigation/LocationMappingsKt) give [WithAction]. */
        fun <State : Any, Action : Any> Reduced(state: State, next: Action?): Effect<State, Action> = WithAction(state, next)

        /** Keeps [state], with no action (`ReduceResult.Change(state)` in the features' reducers). */
        fun <State : Any, Action : Any> Change(state: State): Effect<State, Action> = WithAction(state)
    }
}

/** Signals a change that the current state does not accept. */
class UnexpectedChangeException(state: Any, change: Any) :
    IllegalStateException("Unexpected $change in $state")

/**
 * Shared by the builders' reducer scopes: `state.only`, `state + action`, `state.unexpected(change)`.
 */
open class ReducerScope<State : Any, Action : Any> {
    val State.only: Effect<State, Action> get() = Effect.WithAction(this)

    fun only(state: State): Effect<State, Action> = Effect.WithAction(state)

    operator fun State.plus(action: Action?): Effect<State, Action> = Effect.WithAction(this, action)

    fun State.unexpected(change: Any): Nothing = throw UnexpectedChangeException(this, change)

    /** Moves to [state], with no action. */
    fun next(state: State): Effect<State, Action> = Effect.WithAction(state)

    /** Moves to [state] and performs [action]. */
    fun nextWith(state: State, action: Action): Effect<State, Action> = Effect.WithAction(state, action)

    /** Same as `state.unexpected(change)`. */
    fun unhandled(state: State, change: Any): Nothing = state.unexpected(change)

    /** Same as `state.unexpected(change)`. */
    @JvmName("unexpectedIn")
    fun unexpected(state: State, change: Any): Nothing = state.unexpected(change)

    /** Same as [next]: moves to [state], with no action. */
    fun result(state: State): Effect<State, Action> = Effect.WithAction(state)

    /** Same as [next]: keeps [state], with no action. */
    fun stay(state: State): Effect<State, Action> = Effect.WithAction(state)

    /** Moves to [state] and performs [action] when there is one. */
    fun next(state: State, action: Action?): Effect<State, Action> = Effect.WithAction(state, action)

    /** Same as [next]: moves to [state] and performs [action] when there is one. */
    fun reduced(state: State, action: Action? = null): Effect<State, Action> = Effect.WithAction(state, action)

    /** Same as [next]: moves to [state] and performs [action] when there is one. */
    fun reducedWith(state: State, action: Action?): Effect<State, Action> = Effect.WithAction(state, action)

    /** Same as [next]: moves to [state], with no action. */
    fun toEffect(state: State): Effect<State, Action> = Effect.WithAction(state)

    /** Same as [next]: keeps or moves to [state] and performs [action] when there is one. */
    fun reduce(state: State, action: Action?): Effect<State, Action> = Effect.WithAction(state, action)

    /** Same as [next]: moves to [state], with no action. */
    fun state(state: State): Effect<State, Action> = Effect.WithAction(state)

    /** Same as [next]: moves to [state] and performs [action] when there is one. */
    fun stateAndAction(state: State, action: Action?): Effect<State, Action> = Effect.WithAction(state, action)

    /** Same as [next]: moves to [state] and performs [action]. */
    fun stateWithAction(state: State, action: Action): Effect<State, Action> = Effect.WithAction(state, action)

    /** Adds [action] to the actions performed after this effect's state. */
    fun Effect<State, Action>.withAction(action: Action): Effect<State, Action> = this + action

    /** Same as [next]: moves to [state], with no action. */
    fun emit(state: State): Effect<State, Action> = Effect.WithAction(state)

    /** Keeps [state] and reduces [change] again once the state has moved on (see [Effect.Deferred]). */
    fun defer(state: State, change: Any): Effect<State, Action> = Effect.Deferred(state, change)
}

/** The scope of an `on` reducer: [unchanged] keeps the state it was given. */
class OnScope<State : Any, Action : Any>(private val current: State) : ReducerScope<State, Action>() {
    fun unchanged(): Effect<State, Action> = Effect.WithAction(current)
}

/** A performer given as a value: the actions of [type] go through [transformer] into changes. */
class ActionBinding<A : Any, C : Any>(
    val type: Class<out A>,
    val transformer: (Observable<A>) -> Observable<out C>,
)

/** A watcher given as a value: [watcher] sees each action of [type]. */
class ActionBinding2<A : Any>(val type: Class<A>, val watcher: (A) -> Unit)

class StateBuilder<State : Any> internal constructor() {
    var initial: State? = null
    var observeOn: Scheduler? = null
    internal val watchers = mutableListOf<(State) -> Unit>()

    /** Sets the [initial] state. */
    fun initial(state: State) {
        initial = state
    }

    /** Same as [initial]. */
    fun setState(state: State) = initial(state)
    /** Same as [initial]: the state the knot starts in. */
    fun set(state: State) = initial(state)

    fun watchAll(watcher: (State) -> Unit) {
        watchers += watcher
    }

    inline fun <reified T : State> watch(noinline watcher: (T) -> Unit) =
        watchAll { if (it is T) watcher(it) }
}

class ActionsBuilder<Change : Any, Action : Any> internal constructor() {
    internal val performers = mutableListOf<(Observable<Action>) -> Observable<out Change>>()
    internal val watchers = mutableListOf<(Action) -> Unit>()

    /** Turns the actions of type [type] into changes. */
    fun <A : Action> perform(type: Class<A>, transformer: Observable<A>.() -> Observable<out Change>) {
        performers += { actions -> actions.ofType(type).transformer() }
    }

    inline fun <reified A : Action> perform(noinline transformer: Observable<A>.() -> Observable<out Change>) =
        perform(A::class.java, transformer)

    fun <A : Action> watch(type: Class<A>, watcher: (A) -> Unit) {
        watchers += { action -> if (type.isInstance(action)) watcher(type.cast(action)!!) }
    }

    inline fun <reified A : Action> watch(noinline watcher: (A) -> Unit) = watch(A::class.java, watcher)

    /** Same as [watch]: [watcher] sees each action of type [A]. */
    inline fun <reified A : Action> doAction(noinline watcher: (A) -> Unit) = watch(A::class.java, watcher)

    /** Same as [watch]. */
    inline fun <reified A : Action> on(noinline watcher: (A) -> Unit) = watch(A::class.java, watcher)

    fun watchAll(watcher: (Action) -> Unit) {
        watchers += watcher
    }

    /** Sees each action of the binding's type as it is performed (the same as watch(binding)). */
    fun <A : Action> bind(binding: ActionBinding2<A>) = watch(binding)

    /** Same as perform(binding.type, binding.transformer). */
    @Suppress("UNCHECKED_CAST")
    fun bind(binding: ActionBinding<*, *>) {
        val typed = binding as ActionBinding<Any, Change>
        performers += { actions -> typed.transformer(actions.ofType(typed.type) as Observable<Any>) }
    }

    /** Same as watch(binding.type, binding.watcher). */
    fun <A : Action> watch(binding: ActionBinding2<A>) = watch(binding.type, binding.watcher)
}

class EventsBuilder<Change : Any> internal constructor() {
    internal val sources = mutableListOf<() -> Observable<out Change>>()

    fun source(source: () -> Observable<out Change>) {
        sources += source
    }

    /** Same as [source]. */
    fun stream(source: () -> Observable<out Change>) = source(source)
    fun event(source: () -> Observable<out Change>) = source(source)
}

class KnotBuilder<State : Any, Change : Any, Action : Any> @PublishedApi internal constructor() {
    class ChangesBuilder<State : Any, Change : Any, Action : Any> internal constructor() :
        ReducerScope<State, Action>() {
        internal var reducer: (State.(Change) -> Effect<State, Action>)? = null
        var reduceOn: Scheduler? = null
        internal val watchers = mutableListOf<(Change) -> Unit>()

        fun reduce(reducer: State.(change: Change) -> Effect<State, Action>) {
            this.reducer = reducer
        }

        fun watchAll(watcher: (Change) -> Unit) {
            watchers += watcher
        }
    }

    private val stateBuilder = StateBuilder<State>()
    private val changesBuilder = ChangesBuilder<State, Change, Action>()
    private val actionsBuilder = ActionsBuilder<Change, Action>()
    private val eventsBuilder = EventsBuilder<Change>()

    fun state(block: StateBuilder<State>.() -> Unit) = stateBuilder.block()

    fun changes(block: ChangesBuilder<State, Change, Action>.() -> Unit) = changesBuilder.block()

    fun actions(block: ActionsBuilder<Change, Action>.() -> Unit) = actionsBuilder.block()

    fun events(block: EventsBuilder<Change>.() -> Unit) = eventsBuilder.block()

    @PublishedApi
    internal fun build(): Knot<State, Change> {
        val initial = checkNotNull(stateBuilder.initial) { "state { initial = ... } is required" }
        val reducer = checkNotNull(changesBuilder.reducer) { "changes { reduce { ... } } is required" }
        return KnotEngine(
            initial,
            stateBuilder.observeOn,
            changesBuilder.reduceOn,
            { state, change -> state.reducer(change) },
            stateBuilder.watchers,
            changesBuilder.watchers,
            actionsBuilder.watchers,
            actionsBuilder.performers,
            eventsBuilder.sources,
        )
    }
}

/** Builds and starts a [Knot]. */
inline fun <State : Any, Change : Any, Action : Any> knot(
    block: KnotBuilder<State, Change, Action>.() -> Unit,
): Knot<State, Change> = KnotBuilder<State, Change, Action>().apply(block).build()

/**
 * Runs one state loop: each change is reduced against the current state, one at a time, the new
 * state is emitted and the effect's actions go to the performers, whose changes come back in.
 */
internal class KnotEngine<State : Any, Change : Any, Action : Any>(
    initial: State,
    observeOn: Scheduler?,
    reduceOn: Scheduler?,
    private val reduce: (State, Change) -> Effect<State, Action>,
    private val stateWatchers: List<(State) -> Unit>,
    private val changeWatchers: List<(Change) -> Unit>,
    private val actionWatchers: List<(Action) -> Unit>,
    performers: List<(Observable<Action>) -> Observable<out Change>>,
    sources: List<() -> Observable<out Change>>,
) : Knot<State, Change> {
    private val disposables = CompositeDisposable()
    private val stateSubject = BehaviorSubject.createDefault(initial)
    private val changeSubject = PublishSubject.create<Change>().toSerialized()
    private val actionSubject = PublishSubject.create<Action>().toSerialized()
    private val lock = Any()
    private val deferred = mutableListOf<Change>()

    override val state: Observable<State> =
        stateSubject.distinctUntilChanged().let { if (observeOn != null) it.observeOn(observeOn) else it }

    override val change: Consumer<Change> = Consumer { changeSubject.onNext(it) }

    init {
        stateWatchers.forEach { watcher -> watcher(initial) }
        val changes: Observable<Change> = if (reduceOn != null) changeSubject.observeOn(reduceOn) else changeSubject
        disposables.add(changes.subscribe { onChange(it) })
        performers.forEach { performer ->
            disposables.add(performer(actionSubject).subscribe { changeSubject.onNext(it) })
        }
        sources.forEach { source -> disposables.add(source().subscribe { changeSubject.onNext(it) }) }
    }

    private fun onChange(change: Change) {
        val actions = synchronized(lock) {
            changeWatchers.forEach { it(change) }
            val effect = reduce(stateSubject.value!!, change)
            if (effect.state != stateSubject.value) {
                stateWatchers.forEach { it(effect.state) }
            }
            val moved = effect.state != stateSubject.value
            stateSubject.onNext(effect.state)
            @Suppress("UNCHECKED_CAST")
            if (effect is Effect.Deferred) deferred += effect.change as Change
            // Changes held back while the state stood still are reduced again once it has moved on.
            if (moved && deferred.isNotEmpty() && effect !is Effect.Deferred) {
                val again = deferred.toList()
                deferred.clear()
                again.forEach { changeSubject.onNext(it) }
            }
            effect.actionList()
        }
        actions.forEach { action ->
            actionWatchers.forEach { it(action) }
            actionSubject.onNext(action)
        }
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed(): Boolean = disposables.isDisposed
}
