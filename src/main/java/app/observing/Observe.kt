package app.observing

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/** Shows each value of [source] on the main thread while the fragment's view exists. */
fun <T : Any> Fragment.observe(source: Observable<T>, onValue: (T) -> Unit) {
    val subscription = source.observeOn(AndroidSchedulers.mainThread()).subscribe { onValue(it) }
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = subscription.dispose()
    })
}

/** The mapped values, each passed on only when it differs from the one before. */
fun <T : Any, R : Any> Observable<T>.mapDistinct(mapper: (T) -> R): Observable<R> = map(mapper).distinctUntilChanged()
