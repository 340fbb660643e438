package timeformat

/** The rides component's builder takes the analytics side under this name (BookingListViewModelFactory). */
typealias TimeFormatterProvider = app.analytics.AnalyticsModule
