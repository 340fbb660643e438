/*
 * Makes += add a subscription to a Disposables or CompositeDisposable; any other receiver throws
 * IllegalStateException from error().
 */
package rxutil

import disposal.Disposables
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Adds [disposable] to this container of subscriptions. */
operator fun Disposable.plusAssign(disposable: Disposable) {
    when (this) {
        is Disposables -> add(disposable)
        is CompositeDisposable -> add(disposable)
        else -> error("$this holds no subscriptions")
    }
}
