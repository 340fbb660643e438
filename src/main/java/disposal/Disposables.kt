package disposal

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** A view model's subscriptions: all of them end when it is disposed. */
class Disposables : Disposable {
    private val all = CompositeDisposable()

    fun add(disposable: Disposable) {
        all.add(disposable)
    }

    override fun dispose() = all.dispose()

    override fun isDisposed(): Boolean = all.isDisposed
}
