package app.tracking

import app.analytics.events.NamedValue
import app.analytics.events.Trackable
import di.analytics.logEvent

/** Sends [event] with its [properties] to the app's analytics. */
fun track(event: Trackable, properties: List<NamedValue>) = logEvent(event, properties)
