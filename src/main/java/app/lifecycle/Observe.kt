package app.lifecycle

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Single
import reactive.observe

/** The single's value on the main thread while the fragment's view exists (reactive.observe). */
fun <T : Any> Fragment.observe(source: Single<T>, onValue: (T) -> Unit) = observe(source.toObservable(), onValue)
