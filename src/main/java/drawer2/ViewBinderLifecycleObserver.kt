/*
 * Rebinds every binder's subscriptions on each start and drops them on stop, sharing one composite
 * across cycles.
 */
package drawer2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class ViewBinderLifecycleObserver(
    private val viewBinders: List<EldeZo>,
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        viewBinders.forEach {
            // State bindings are made before view bindings for each binder.
            it.bindStateEvents(disposables)
            it.bindViewEvents(disposables)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // `clear` disposes the current subscriptions but keeps the composite usable, so the next
        // `ON_START` can add to it again.
        disposables.clear()
    }
}
