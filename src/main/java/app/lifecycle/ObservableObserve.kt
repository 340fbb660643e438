package app.lifecycle

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import reactive.observe as observeWhileViewExists

/** Each value of [source] on the main thread while the fragment's view exists (reactive.observe). */
fun <T : Any> Fragment.observe(source: Observable<T>, onValue: (T) -> Unit) = observeWhileViewExists(source, onValue)
