/*
 * Ties a list of binders to a `Lifecycle`; disposables default to a fresh composite.
 */
package drawer2

import androidx.lifecycle.Lifecycle

fun Lifecycle.bindToLifecycle(viewBinders: List<EldeZo>, disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()) = this.addObserver(ViewBinderLifecycleObserver(viewBinders, disposables))
