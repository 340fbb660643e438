// Part of the knot3 stand-in (see Knot.kt): the names that the SEPA and PayPal flows write their
// knots with, over the same builders.
package de.halfbit.knot3

import io.reactivex.rxjava3.functions.Consumer

/** What a reducer returns: the next state and its action, if any. */
typealias ReduceResult<State, Action> = Effect<State, Action>

/** Keeps [state] (the new one) with no action. */
fun <State : Any, Action : Any> ReducerScope<State, Action>.keep(state: State): Effect<State, Action> = Effect.WithAction(state)

/** Moves to [state] and performs [action] when there is one. */
fun <State : Any, Action : Any> ReducerScope<State, Action>.update(state: State, action: Action?): Effect<State, Action> =
    Effect.WithAction(state, action)

/** Sees each action of type [A] as it is performed, and turns it into no change. */
@Suppress("UNCHECKED_CAST")
inline fun <reified A : Any> ActionsBuilder<*, *>.bindWith(noinline watcher: (A) -> Unit) =
    (this as ActionsBuilder<Any, Any>).watch(A::class.java, watcher)

/** Where the knot takes its changes: the same as [Knot.change]. */
fun <State : Any, Change : Any> Knot<State, Change>.input(): Consumer<Change> = change

/** The same as [input], as a property. */
val <State : Any, Change : Any> Knot<State, Change>.input: Consumer<Change> get() = change

/** Moves to [state] and performs [action]. */
fun <State : Any, Action : Any> ReducerScope<State, Action>.transition(state: State, action: Action): Effect<State, Action> =
    Effect.WithAction(state, action)

/** Signals a [change] that [state] does not accept. */
fun <State : Any, Action : Any> ReducerScope<State, Action>.unexpected(state: State, change: Any): Nothing =
    throw UnexpectedChangeException(state, change)

/** Sees each action of the binding's type as it is performed: the same as watch(binding). */
fun <Action : Any, A : Action> ActionsBuilder<*, Action>.bindForward(binding: ActionBinding2<A>) = watch(binding)

/** Where the knot takes its events (the same as [Knot.change]). */
fun <State : Any, Change : Any> Knot<State, Change>.events(): Consumer<Change> = change

/** Moves to [state], with no action. */
fun <State : Any, Action : Any> ReducerScope<State, Action>.reduceTo(state: State): Effect<State, Action> = Effect.WithAction(state)

/** Moves to [state] and performs [action]. */
fun <State : Any, Action : Any> ReducerScope<State, Action>.reduceWith(state: State, action: Action): Effect<State, Action> =
    Effect.WithAction(state, action)
