package app.dialog

import kotlinx.coroutines.rx3.asFlow
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Converts a completable into a Flow that emits Unit once it completes */
private fun completableToFlow(completable: Completable): Flow<Unit> = callbackFlow {
    // Success sends one Unit and leaves the flow open; an error closes it, so the collector
    // receives that exception.
    val disposable = completable.subscribe(
        { trySend(Unit) },
        { close(it) },
    )
    // Disposes the subscription once the collector cancels or the flow closes.
    awaitClose { disposable.dispose() }
}

/**
 * Converts a single into a Flow of the returned value.
 * [T] is bounded by Any, so the emitted value is never null
 */
private fun <T : Any> singleToFlow(single: Single<T>): Flow<T> = callbackFlow {
    val disposable = single.subscribe(
        { trySend(it) },
        { close(it) },
    )
    awaitClose { disposable.dispose() }
}

/** Uses the fragment's view lifecycle once its view exists, otherwise the owner itself */
private fun LifecycleOwner.resolveLifecycleOwner(): LifecycleOwner =
    if (this is Fragment && view != null) viewLifecycleOwner else this

fun <T> LifecycleOwner.collectInLifecycle(
    flow: Flow<T>,
    onValue: (T) -> Unit,
): Job {
    // Chosen once per call: with an existing fragment view, collection ends when that view is
    // destroyed, not the fragment.
    val owner = resolveLifecycleOwner()

    return owner.lifecycleScope.launch {
        // By default values are collected only while at least STARTED, and the source is collected
        // again on each return to STARTED.
        flow
            .flowWithLifecycle(owner.lifecycle)
            .collectLatest { onValue(it) }
    }
}

fun LifecycleOwner.observeCompletable(completable: Completable, onComplete: () -> Unit) {
    collectInLifecycle(completableToFlow(completable)) { onComplete() }
}

fun <T : Any> LifecycleOwner.observeObservable(observable: Observable<T>, onValue: (T) -> Unit) {
    collectInLifecycle(observable.asFlow(), onValue)
}

/**
 * [T] is bounded by Any, so the emitted value is never null
 */
fun <T : Any> LifecycleOwner.observeSingle(single: Single<T>, onValue: (T) -> Unit) {
    collectInLifecycle(singleToFlow(single), onValue)
}
