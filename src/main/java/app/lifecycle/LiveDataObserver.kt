package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import app.dialog.collectInLifecycle
import app.dialog.observeCompletable
import app.dialog.observeObservable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow

/**
 * The screen binders' calls into app/dialog/LiveDataObserver.kt: each value is handed on while the
 * owner (a fragment's view, once it has one) is at least started.
 */
object LiveDataObserver {
    fun <T : Any> observe(owner: LifecycleOwner, source: Observable<T>, onValue: (T) -> Unit) =
        owner.observeObservable(source, onValue)

    /** For streams whose values may be null (a flow). */
    fun <T> observeNullable(owner: LifecycleOwner, source: Flow<T>, onValue: (T) -> Unit) {
        owner.collectInLifecycle(source, onValue)
    }

    fun subscribe(owner: LifecycleOwner, source: Completable, onComplete: () -> Unit) =
        owner.observeCompletable(source, onComplete)
}
