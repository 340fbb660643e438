package app.common.lifecycle

import androidx.fragment.app.Fragment
import flows.observe as observeOnView
import flows.observeState as observeOnceOnView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Handles each event of [events] on the main thread while the fragment's view lives. */
fun <T : Any> Fragment.observeEvents(events: Observable<T>, onEvent: (T) -> Unit) = observeOnView(events, onEvent)

/** Handles the value of [value] on the main thread once it comes, while the fragment's view lives. */
fun <T : Any> Fragment.observeValues(value: Single<T>, onValue: (T) -> Unit) = observeOnceOnView(value, onValue)
