package app.common.binding

import binding.bind
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** binding.bind under the name and form the options sheet's passenger picker (SylaVoSheetKt) calls: the sheet's [disposables]. */
fun <T : Any> Observable<T>.observe(disposables: Disposable, onNext: (T) -> Unit) = bind(disposables as CompositeDisposable, onNext)
