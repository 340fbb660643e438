package bottomsheets

import android.os.Looper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes the sheets' views to a stream for as long as the sheet's disposables live. */
object Subscriptions {
    /**
     * The call form the sheets use: [onError] may be null (errors then go to RxJava's handler) and
     * [defaultsMask]/[marker] are the unused slots of a call with defaulted arguments.
     */
    fun <T : Any> subscribe(
        source: Observable<T>,
        disposables: Disposable,
        onError: ((Throwable) -> Unit)?,
        onNext: (T) -> Unit,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) {
        // The sheets' views are touched on the main thread only: a value that comes on another thread (the screen's state
        // after a lookup or a timer) is handed over to it, in order; one that comes on the main thread is shown at once.
        val onMain = source.concatMap {
            if (Looper.myLooper() == Looper.getMainLooper()) Observable.just(it) else Observable.just(it).observeOn(AndroidSchedulers.mainThread())
        }
        val subscription = if (onError != null) onMain.subscribe(onNext, onError) else onMain.subscribe(onNext)
        (disposables as CompositeDisposable).add(subscription)
    }
}
