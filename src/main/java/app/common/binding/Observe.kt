package app.common.binding

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.DisposableContainer

/** Each value of the stream reaches [onValue] until [disposables] (the sheet's) are disposed. */
fun <T : Any> Observable<T>.observe(disposables: DisposableContainer, onValue: (T) -> Unit) {
    disposables.add(subscribe { onValue(it) })
}
