package extensions

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import app.observing.observe as observeSource

/** Hands each value of [source] to [onValue] while the fragment's view lives. */
fun <T : Any> Fragment.observe(source: Observable<T>, onValue: (T) -> Unit) = observeSource(source, onValue)
