package app.base.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** A value that is handed out once: the first observer to read it takes it. */
class Event<out T>(private val content: T) {
    private var handled = false

    /** The content, or null once it was taken. */
    fun takeIfNew(): T? = if (handled) null else content.also { handled = true }
}

/** Observes [data] for as long as the fragment's view lives. */
fun <T> Fragment.observe(data: LiveData<T>, onValue: (T) -> Unit) {
    data.observe(viewLifecycleOwner) { onValue(it) }
}

/** Observes [data], handing each event's content on once. */
fun <T> Fragment.observeEvent(data: LiveData<Event<T>>, onValue: (T) -> Unit) {
    data.observe(viewLifecycleOwner) { event -> event.takeIfNew()?.let(onValue) }
}

/** Observes a signal: [onSignal] runs on each emission. */
fun Fragment.observeSignal(data: LiveData<Unit>, onSignal: () -> Unit) {
    data.observe(viewLifecycleOwner) { onSignal() }
}
