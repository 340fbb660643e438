package rxutils

import disposal.Disposables
import io.reactivex.rxjava3.disposables.Disposable

/** Ends [disposable] together with the view model's other subscriptions. */
fun Disposables.addDisposable(disposable: Disposable) = add(disposable)
