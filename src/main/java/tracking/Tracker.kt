package tracking

import app.analytics.events.NamedValue
import app.analytics.events.Trackable
import di.analytics.logEvent

/** The event logger under the name and call form that the lounge sheet uses. */
object Tracker {
    /** [data] null sends the event without values; [defaultsMask] and [marker] are the unused slots of a defaulted call. */
    fun track(
        event: Trackable,
        data: List<NamedValue>?,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) = logEvent(event, data ?: emptyList())
}
