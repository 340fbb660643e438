package reactive

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Hands each item of [source] to [onNext] on the main thread while the fragment's view exists: the
 * subscription ends when the view is destroyed.
 */
fun <T : Any> Fragment.observe(source: Observable<T>, onNext: (T) -> Unit) {
    val subscription = source.observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onNext(it) }, { error -> Log.e("observe", "Observed source terminated with an error", error) })
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose()
    })
}
