package app.common.livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.base.lifecycle.observeEvent
import app.base.lifecycle.observe as observeView

/** A one-time signal for the view: app.base.lifecycle's Event with no content. */
typealias Event = app.base.lifecycle.Event<Unit>

/** Hands each value of [source] to [onValue] while the fragment's view lives. */
fun <T : Any> Fragment.observe(source: LiveData<T>, onValue: (T) -> Unit) = observeView(source, onValue)

/** Runs [onEvent] once per [Event] of [source]: a recreated view does not replay it. */
fun Fragment.observeEvents(source: LiveData<Event>, onEvent: () -> Unit) = observeEvent(source) { onEvent() }
