package app.common.lifecycle

import androidx.fragment.app.Fragment
import app.observing.observe as observeValues
import io.reactivex.rxjava3.core.Observable

/**
 * Observes a view model's stream while the fragment lives; [source] may be one of the untyped streams that
 * the Java view models declare, whose values are what [onValue] takes.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Fragment.observe(source: Observable<*>, onValue: (T) -> Unit) =
    observeValues(source as Observable<T>, onValue)
