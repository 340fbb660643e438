package app.analytics.tracking

import app.analytics.events.Trackable

/** Logs this event (di.analytics.logEvent). */
fun Trackable.logEvent() = di.analytics.logEvent(this)
