package app.analytics.events

/**
 * An analytics event that the app tracks: either a [NamedAnalyticsEvent] (sent with an "A_"
 * prefix) or a [RawAnalyticsEvent] (sent as named).
 */
sealed interface Trackable
