package app.common.livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** Hands each value of [source] to [onValue] while the fragment's view lives. */
fun <T : Any> Fragment.observe(source: LiveData<T>, onValue: (T) -> Unit) =
    source.observe(viewLifecycleOwner) { onValue(it) }

/** Runs [onEvent] once per [Event] of [source]: a recreated view does not replay it. */
fun Fragment.observeEvents(source: LiveData<Event>, onEvent: () -> Unit) =
    source.observe(viewLifecycleOwner) { if (it.take()) onEvent() }

/** A one-time signal for the view. */
class Event {
    private var taken = false

    /** True the first time only. */
    fun take(): Boolean = !taken.also { taken = true }
}
