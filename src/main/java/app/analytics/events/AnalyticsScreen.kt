package app.analytics.events

/** A screen the analytics are told about (BookingRideScreen, BookingOverviewScreen, ...). */
typealias AnalyticsScreen = RawAnalyticsEvent
