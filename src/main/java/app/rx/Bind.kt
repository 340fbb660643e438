package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Disposes [disposable] (a store, a subscription) when these disposables are cleared. */
fun CompositeDisposable.bind(disposable: Disposable) {
    add(disposable)
}
