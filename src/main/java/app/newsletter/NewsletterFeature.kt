/*
 * Drives the newsletter switch of a ready settings screen. A Checked change is reduced into a
 * pending operation plus a SetNewsletter action. The bound action pipeline calls the newsletter
 * update for each action and turns its API result into a Success or Failure change, which the
 * reducers use to settle the switch. The pending operation holds the action last sent, and a
 * result is applied only when its action equals that one, so a reply to a superseded request
 * leaves the state alone. Any state other than ViewState.Ready passes through every reducer
 * untouched.
 */
package app.newsletter

import concurrent.AppDispatchers
import de.halfbit.knot3.PrimeBuilder
import text.ref.ErrorMessage
import app.feature.Feature
import knot.ActionBinding
import knot.ActionBuilder
import knot.FeatureBuilder
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import knot.FeatureKnot
import knot.ReduceResult
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import app.settings.ReceiptEvent
import app.settings.SettingsAction.SetNewsletter
import app.settings.Switch
import app.settings.ViewState
import app.settings.profile.NewsletterUpdate
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewsletterFeature(
    private val setUserNewsletterAction: NewsletterUpdate
) : Feature {

    sealed class Change {
        data class Checked(val enabled: Boolean) : Change()
        data class Success(val version: Int, val enabled: Boolean, val action: SetNewsletter) : Change()
        data class Failure( val message: ErrorMessage?, val action: SetNewsletter) : Change()
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> { registerPrime(this) }
    }

    private fun registerPrime(builder: FeatureBuilder) {
        builder.changes { registerChanges(this) }
        builder.actions { registerActions(this) }
    }

    private fun registerActions(actions: ActionBuilder) {
        // Wraps flowPerform so the knot's Observable-based binding can run a coroutine Flow; only
        // SetNewsletter actions are routed to it.
        PerformMapper(::flowPerform).let { mapper ->
            actions.bind(ActionBinding(SetNewsletter::class.java, mapper::perform))
        }
    }

    private fun flowPerform(upstream: Flow<Any>): Flow<Any> {
        return ActionFlow(upstream, this)
    }

    class PerformMapper(private val function: (Flow<Any>) -> Flow<Any>) {
        fun perform(observable: Observable<Any>): Observable<Any> {
            // Converts the action stream to a Flow, applies the mapping function, and converts the
            // result back, emitting changes on the background dispatcher.
            return observable.asFlow().run(function).let {
                it.asObservable(AppDispatchers.background())
            }
        }
    }

    class ActionFlow(
        private val upstream: Flow<Any>,
        private val feature: NewsletterFeature
    ) : Flow<Any> {

        override suspend fun collect(collector: FlowCollector<Any>) {
            ActionCollector(collector, feature).let {
                upstream.collect(it)
            }
        }

        class ActionCollector(
            private val downstream: FlowCollector<Any>,
            private val feature: NewsletterFeature
        ) : FlowCollector<Any> {

            override suspend fun emit(value: Any) {
                // Any other type fails here with a ClassCastException; the binding registers this
                // collector for SetNewsletter only.
                value as SetNewsletter
                // Suspends for one API call per action, then emits one change that carries the
                // originating action so the reducers can match it against the pending operation.
                feature.setUserNewsletterAction(value.version, value.email, value.on).let {
                    when (it) {
                        is ApiSuccess -> downstream.emit(Change.Success(it.value.userVersion, it.value.newsletter, value))
                        is ApiFailure -> downstream.emit(Change.Failure(it.value.message,value))
                    }
                }
            }
        }
    }

    private fun registerChanges(changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>) {
        changes.reduce(Change.Checked::class) { state, change -> reduceChecked(changes, state, change) }
        changes.reduce(Change.Success::class) { state, change -> reduceSuccess(changes, state, change) }
        changes.reduce(Change.Failure::class) { state, change -> reduceFailure(changes, state, change) }
    }

    private fun reduceChecked(
        builder: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        change: Change.Checked
    ): ReduceResult {
        return when {
            state !is ViewState.Ready -> {
                builder.stay(state)
            }
            state.newsletter == null -> {
                builder.next(state)
            }
            // Checking the value already held, with no operation pending, sends no request.
            state.newsletter.enabled == change.enabled && state.newsletter.operation == null -> {
                builder.next(state)
            }
            // With no email on file, the switch is forced off and a dialog event is emitted
            // instead of an action.
            state.userEmail == null -> {
                builder.next(
                    state.copy(newsletter = state.newsletter.copy(enabled = false)),
                    ReceiptEvent.Dialog(missingEmailInfo()).wrapEvent()
                )
            }
            else -> {
                // Any other check replaces the operation, including one made while an operation is
                // pending. For example, checking on and then off before the reply leaves only the
                // off action pending.
                val action = SetNewsletter(state.userVersion, state.userEmail, change.enabled)
                val operation = Switch.Operation(change.enabled, action)
                val updated = state.newsletter.copy(operation = operation)
                builder.next(state.copy(newsletter = updated), action)
            }
        }
    }

    private fun reduceSuccess(
        builder: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        change: Change.Success
    ): ReduceResult {
        return when {
            state !is ViewState.Ready -> {
                builder.stay(state)
            }
            state.newsletter == null -> {
                builder.next(state)
            }
            // Continuing that example, the reply for the earlier on action no longer equals the
            // pending action, so it falls to the else branch and the state stays unchanged.
            change.action == state.newsletter.operation?.action -> {
                val updated = state.newsletter.copy(enabled = change.enabled, operation = null)
                // The server's version and enabled value become the new state. Clearing the
                // operation lets a later check of the same value short-circuit again.
                builder.next(state.copy(userVersion = change.version, newsletter = updated))
            }
            else -> {
                builder.next(state)
            }
        }
    }

    private fun reduceFailure(
        builder: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        change: Change.Failure
    ): ReduceResult {
        return when {
            state !is ViewState.Ready -> {
                builder.stay(state)
            }
            state.newsletter == null -> {
                builder.next(state)
            }
            change.action == state.newsletter.operation?.action -> {
                // The switch keeps its previous enabled value; only the pending marker is dropped.
                val updated = state.newsletter.copy(operation = null)
                // A null message yields a null effect, so no error event is emitted for that
                // failure.
                val effect = change.message?.let { ReceiptEvent.Error(it).wrapEvent() }
                builder.next(state.copy(newsletter = updated), effect)
            }
            else -> {
                builder.next(state)
            }
        }
    }
}
