package app.analytics

import app.analytics.events.Trackable
import di.analytics.logEvent

/** Logs this event through the app's analytics sink. */
fun Trackable.log() = logEvent(this)

/** Logs [event] through the app's analytics sink. */
fun logEvent(event: Trackable) = di.analytics.logEvent(event)

/** Logs [event] through the app's analytics sink (the bookings screen's name). */
fun logGA(event: Trackable) = logEvent(event)
