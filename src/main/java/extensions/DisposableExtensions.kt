package extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** `disposables += subscription`: the subscription is released with the container. */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
