package binding

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Hands each value of the stream to [onNext] on the main thread for as long as the sheet's [disposables] live. */
fun <T : Any> Observable<T>.bind(disposables: CompositeDisposable, onNext: (T) -> Unit) {
    disposables.add(observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onNext))
}
