package events

import app.analytics.events.NamedAnalyticsEvent
import app.analytics.events.Trackable

/** The departure-lounge sheet shown (LoungeSelectionBinder). */
object DepartureLoungeShown {
    val event: Trackable = object : NamedAnalyticsEvent("departure_lounge_shown") {}
}

/** The arrival-lounge sheet shown (LoungeSelectionBinder). */
object ArrivalLoungeShown {
    val event: Trackable = object : NamedAnalyticsEvent("arrival_lounge_shown") {}
}
