package di.analytics

import app.analytics.events.Trackable

/** Tracks that a screen (or dialog) was shown. */
fun trackScreen(screen: Trackable) = logEvent(screen)
