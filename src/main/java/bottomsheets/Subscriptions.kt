package bottomsheets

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
        val subscription = if (onError != null) source.subscribe(onNext, onError) else source.subscribe(onNext)
        (disposables as CompositeDisposable).add(subscription)
    }
}
