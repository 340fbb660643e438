package app.analytics.events

class AnalyticsPayload(
    analyticsEvent: Trackable,
    val data: List<NamedValue>,
) {
    // Raw events keep their name, named events get an "A_" prefix
    val eventName = when (analyticsEvent) {
        is RawAnalyticsEvent -> analyticsEvent.name
        is NamedAnalyticsEvent -> "A_${analyticsEvent.name}"
    }
    /**
     * True only for RawAnalyticsEvent; named events get false along with the "A_" prefix.
     */
    val raw = analyticsEvent is RawAnalyticsEvent
}
