package app.selvatec.add

import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.StateBuilder as KnotStateBuilder
import io.reactivex.rxjava3.core.Observable

/** The SelvaTec form store's builder, its changes and their results. */
internal typealias KnotBuilder = de.halfbit.knot3.KnotBuilder<SelvaTecState, SelvaTecEvent, AddressFormatter>
internal typealias ActionBuilder = ActionsBuilder<SelvaTecEvent, AddressFormatter>
internal typealias ReduceResult = Effect<SelvaTecState, AddressFormatter>

/** An action that is watched: [watcher] sees each action of [type]. */
internal class ActionBinding<A : AddressFormatter>(val type: Class<A>, val watcher: (A) -> Unit)

/** An action that is performed: [performer] turns the actions of [type] into changes. */
internal class ActionBinding2(val type: Class<out AddressFormatter>, val performer: (Observable<Any>) -> Observable<Any>)

internal fun <A : AddressFormatter> ActionBuilder.action(binding: ActionBinding<A>) = watch(binding.type, binding.watcher)

@Suppress("UNCHECKED_CAST")
internal fun ActionBuilder.flowAction(binding: ActionBinding2) =
    perform(binding.type) { binding.performer(this as Observable<Any>) as Observable<SelvaTecEvent> }

internal fun <S : SelvaTecState> KnotBuilder.state(block: KnotStateBuilder<SelvaTecState>.() -> Unit) = state(block)

internal fun <C : SelvaTecEvent> KnotBuilder.change(
    block: de.halfbit.knot3.KnotBuilder.ChangesBuilder<SelvaTecState, SelvaTecEvent, AddressFormatter>.() -> Unit,
) = changes(block)

/** Performs [action] too. */
internal fun ReduceResult.emit(action: AddressFormatter): ReduceResult = this + action
