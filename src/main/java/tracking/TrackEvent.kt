package tracking

import app.analytics.events.Trackable
import di.analytics.logEvent

/** Sends a screen's analytics event to the app's tracking sink. */
fun trackEvent(event: Trackable) = logEvent(event)
